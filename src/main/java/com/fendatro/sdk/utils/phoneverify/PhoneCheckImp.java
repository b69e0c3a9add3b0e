/*
 * Adapts the one-key phone login library. init registers a callback that wraps each library result
 * in a PhoneVerifyResp and passes it on. autoLogin and login forward to the library singleton, and
 * their results come back through that callback.
 */
package com.fendatro.sdk.utils.phoneverify;

import android.app.Activity;

import com.fendatro.phoneverify.PhoneAPICallback;
import com.fendatro.phoneverify.PhoneApi;
import com.fendatro.phoneverify.pojo.VerifyRsp;

public class PhoneCheckImp {
    public synchronized static void init(final Activity context, String appid, String key, final PhoneCheckUtil.VerifyAPICallback
            phoneAPICallback) {
        PhoneApi.initialize(context, appid, key, new PhoneAPICallback() {

            @Override
            public void onSuccess(VerifyRsp verifyRsp) {
                PhoneVerifyResp resp = new PhoneVerifyResp(verifyRsp.getJsonObject(), verifyRsp.getToken());
                phoneAPICallback.onSuccess(resp);
            }

            @Override
            public void onFail(VerifyRsp verifyRsp) {
                // A failure carries no token, only the JSON data and whether the library asked for
                // a toast.
                PhoneVerifyResp resp = new PhoneVerifyResp(verifyRsp.getJsonObject(), null);
                resp.setShowToast(verifyRsp.isShowToast());
                phoneAPICallback.onFail(resp);
            }
        });
    }

    public static void autoLogin() {
        PhoneApi.getPhoneAPI().autoLogin();
    }

    public static void login() {
        PhoneApi.getPhoneAPI().login();
    }
}
