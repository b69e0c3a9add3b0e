// Stand-in for the China Mobile one-click sign-in SDK (a sign-in service). It shows no page and asks no
// carrier: every request answers that no phone number is available (resultCode 200010), unless a test
// has set `token`, which a login then hands back as the carrier's token (resultCode 103000).
package com.cmic.sso.sdk.auth;

import android.content.Context;
import android.util.Log;

import com.cmic.sso.sdk.AuthThemeConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthnHelper {
    private static final String TAG = "AuthnHelper";
    private static AuthnHelper instance;
    /** The carrier token a login answers with; null = no number available. Only tests set it. */
    public static String token;

    private final Context context;
    private AuthThemeConfig themeConfig;

    private AuthnHelper(Context context) {
        this.context = context;
    }

    public static synchronized AuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AuthnHelper(context.getApplicationContext());
        }
        return instance;
    }

    public static void setDebugMode(boolean debug) {
    }

    public void setPageInListener(LoginPageInListener listener) {
    }

    public void setAuthThemeConfig(AuthThemeConfig config) {
        themeConfig = config;
    }

    public void getPhoneInfo(String appId, String appKey, TokenListener listener, int requestCode) {
        listener.onGetTokenComplete(requestCode, answer(appId, false));
    }

    public void loginAuth(String appId, String appKey, TokenListener listener, int requestCode) {
        JSONObject json = answer(appId, true);
        LoginClickListener click = themeConfig == null ? null : themeConfig.getLoginClickListener();
        if (click != null && json.has("token")) {
            click.onLoginClickStart(context, json);
            click.onLoginClickComplete(context, json);
        }
        listener.onGetTokenComplete(requestCode, json);
    }

    public void mobileAuth(String appId, String appKey, TokenListener listener, int requestCode) {
        listener.onGetTokenComplete(requestCode, answer(appId, true));
    }

    public void quitAuthActivity() {
    }

    private JSONObject answer(String appId, boolean withToken) {
        JSONObject json = new JSONObject();
        try {
            if (token == null) {
                json.put("resultCode", 200010);
                json.put("desc", "no phone number available");
            } else {
                json.put("resultCode", 103000);
                json.put("desc", "success");
                if (withToken) {
                    json.put("token", token);
                }
            }
            json.put("appid", appId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Log.i(TAG, json.toString());
        return json;
    }
}
