package com.lanvelor.fnsdk.core;

import android.app.Activity;

/** The FN splash screen. This build ships no splash image, so there is nothing to show. */
public class SsjjFNSplashManager {
    public static void showSplash(Activity activity) {
        LogUtil.i("splash: none");
    }
}
