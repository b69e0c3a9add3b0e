// Stand-in for the u2020 QQ/WeChat OAuth SDK (sign-in service). There is no QQ or WeChat app here:
// every login attempt fails through OnLoginFail with the login type asked for.
package com.u2020.usdk.oauth;

import android.app.Activity;
import android.content.Intent;

import com.u2020.usdk.oauth.pojo.OauthResp;

public class OauthApi {
    public static final int LOGIN_TYPE_WX = 257;
    public static final int LOGIN_TYPE_QQ = 258;

    private static OauthApi instance;
    private final OauthAPICallback callback;

    private OauthApi(OauthAPICallback callback) {
        this.callback = callback;
    }

    public static void initialize(Activity activity, OauthAPICallback callback) {
        instance = new OauthApi(callback);
    }

    public static OauthApi getInstance() {
        return instance;
    }

    public void loginWithQQ(String qqAppId) {
        callback.OnLoginFail(new OauthResp(LOGIN_TYPE_QQ));
    }

    public void loginWithWXByRespCode(String wxAppId, String respCode) {
        callback.OnLoginFail(new OauthResp(LOGIN_TYPE_WX));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
