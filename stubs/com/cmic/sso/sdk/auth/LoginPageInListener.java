// Stand-in for the China Mobile one-click sign-in SDK (a sign-in service): a listener type it calls back.
package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

public interface LoginPageInListener {
    void onLoginPageInComplete(String resultCode, JSONObject jsonObject);
}
