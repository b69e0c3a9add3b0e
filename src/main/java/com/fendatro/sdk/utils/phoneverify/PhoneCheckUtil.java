/*
 * Holds the one-key login app id and key read from metadata, and allows PhoneCheckImp calls only
 * when both are present. The shared instance is created when the class loads, so
 * SDK.getInstance().application must be set before first use. Each public method returns without
 * effect when the configuration was incomplete.
 */
package com.fendatro.sdk.utils.phoneverify;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.fendatro.SDK;
import com.fendatro.sdk.utils.CommonUtils;

public class PhoneCheckUtil {

    private boolean isInited;
    private boolean isAutoLogin;
    private String appid;
    private String key;
    private static PhoneCheckUtil instance = new PhoneCheckUtil();

    public static PhoneCheckUtil getInstance() {
        return instance;
    }

    public PhoneCheckUtil() {
        Application application = SDK.getInstance().application;
        appid = CommonUtils.getStringFromMateData(application, "FENDATRO_ONEKEY_APPID");
        key = CommonUtils.getStringFromMateData(application, "FENDATRO_ONEKEY_KEY");


        // A one-character app id passes this check and becomes an empty string after the trim
        // below.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(appid)) {

            // drop the first character of the configured app id
            appid = appid.substring(1, appid.length());
            isInited = true;
        }
    }

    /**
     * Call this before autoLogin and login so that their results reach the callback.
     */
    public void init(final Activity context, VerifyAPICallback oauthAPICallback) {
        if (!isInited) {
            return;
        } else {
            PhoneCheckImp.init(context, appid, key, oauthAPICallback);
        }
    }

    public void autoLogin() {
        if (!isInited) {
            return;
        } else {
            PhoneCheckImp.autoLogin();
        }
    }

    public void login() {
        if (!isInited) {
            return;
        } else {
            PhoneCheckImp.login();
        }
    }

    public interface VerifyAPICallback {
        void onSuccess(PhoneVerifyResp resp);

        void onFail(PhoneVerifyResp resp);
    }
}
