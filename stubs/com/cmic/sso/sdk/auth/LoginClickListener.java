// Stand-in for the China Mobile one-click sign-in SDK (a sign-in service): a listener type it calls back.
package com.cmic.sso.sdk.auth;

import android.content.Context;
import org.json.JSONObject;

public interface LoginClickListener {
    void onLoginClickStart(Context context, JSONObject jsonObject);

    void onLoginClickComplete(Context context, JSONObject jsonObject);
}
