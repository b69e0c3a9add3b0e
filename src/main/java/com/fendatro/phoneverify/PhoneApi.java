/*
 * Holds one process-wide PhoneApiImpl. Each initialize call replaces it and immediately starts a
 * phone-info request. getPhoneAPI returns null before the first initialize.
 */
package com.fendatro.phoneverify;

import android.app.Activity;

public abstract class PhoneApi {
    private static PhoneApiImpl phoneApi;

    public static void initialize(Activity context ,String appid, String Key,PhoneAPICallback phoneAPICallback) {
        phoneApi = new PhoneApiImpl(context, appid, Key,phoneAPICallback);
    }

    public static PhoneApiImpl getPhoneAPI() {
        return phoneApi;
    }

    public abstract void getPhoneInfo();
    public abstract void login();
    public abstract void autoLogin();
}
