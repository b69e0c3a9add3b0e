/*
 * Connects the third-party OAuth library to the SDK's own callback and response types. init
 * registers one library callback that turns each library response into a com.fendatro.OauthResp.
 * That callback also records in shared preferences which login succeeded, so OauthCheckUtil.login
 * can repeat it later. The other methods forward to the library singleton, and all are static and
 * synchronized on the class.
 */
package com.fendatro.sdk.utils.oauth;

import android.app.Activity;
import android.content.Intent;

import com.u2020.usdk.oauth.OauthAPICallback;
import com.u2020.usdk.oauth.OauthApi;
import com.u2020.usdk.oauth.pojo.OauthResp;
import com.fendatro.sdk.utils.SPUtils;

public class OauthCheckImp {

    /**
     * Call this before the login methods: their results arrive only through the callback
     * registered here, and context is kept for every preference write.
     */
    public synchronized static void init(final Activity context, final OauthCheckUtil.OauthAPICallback oauthAPICallback) {
        OauthApi.initialize(context, new OauthAPICallback() {
            @Override
            public void OnLoginNotify(OauthResp oauthResp) {
                com.fendatro.OauthResp oauthResp1 = new com.fendatro.OauthResp(oauthResp.getOpenId(), oauthResp.getWxRespCode(), oauthResp.getAccessToken(), oauthResp.getRefreshToken(), oauthResp.getLoginType());
                // A success sets the general auto-login flag; a login type other than the two
                // below sets no channel flag, so a later auto-login starts nothing.
                SPUtils.put(context, "TENCENT_AUTO_LOGIN", true);
                // 257: WeChat login, 258: QQ login
                if (oauthResp.getLoginType() == 257) {
                    SPUtils.put(context, "TENCENT_AUTO_WX", true);
                } else if (oauthResp.getLoginType() == 258) {
                    SPUtils.put(context, "TENCENT_AUTO_QQ", true);
                }
                oauthAPICallback.onLoginNotify(oauthResp1);
            }

            @Override
            public void OnLoginFail(OauthResp oauthResp) {
                com.fendatro.OauthResp oauthResp1 = new com.fendatro.OauthResp(oauthResp.getOpenId(), oauthResp.getWxRespCode(), oauthResp.getAccessToken(), oauthResp.getRefreshToken(), oauthResp.getLoginType());
                // A failure clears all three flags, so the next OauthCheckUtil.login shows the
                // login-type chooser instead of retrying.
                SPUtils.put(context, "TENCENT_AUTO_LOGIN", false);
                SPUtils.put(context, "TENCENT_AUTO_WX", false);
                SPUtils.put(context, "TENCENT_AUTO_QQ", false);
                oauthAPICallback.onLoginFail(oauthResp1);
            }
        });
    }

    public synchronized static void loginWithQQ(String qqId) {
        OauthApi.getInstance().loginWithQQ(qqId);
    }

    public synchronized static void loginWithWXByRespCode(String wxId) {
        OauthApi.getInstance().loginWithWXByRespCode(wxId, null);
    }

    public synchronized static void onActivityResult(int requestCode, int resultCode, Intent data) {
        OauthApi.getInstance().onActivityResult(requestCode, resultCode, data);
    }

}
