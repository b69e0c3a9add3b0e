// Stand-in for the Kuaishou ad attribution SDK (an ad service): it only logs each event it is given.
package com.kwai.monitor.log;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class TurboAgent {
    private static final String TAG = "TurboAgent";
    private static TurboConfig config;
    /** The events logged so far, one line each ("register", "pay 6.0", ...). */
    public static final List<String> events = new ArrayList<String>();

    public static void init(TurboConfig turboConfig) {
        config = turboConfig;
        log("init appId=" + config.appId + " appName=" + config.appName + " channel=" + config.appChannel);
    }

    public static void onAppActive() {
        log("activate");
    }

    public static void onPageResume(Activity activity) {
        log("resume " + activity.getClass().getSimpleName());
    }

    public static void onPagePause(Activity activity) {
        log("pause " + activity.getClass().getSimpleName());
    }

    public static void onRegister() {
        log("register");
    }

    public static void onPay(double money) {
        log("pay " + money);
    }

    public static void onGameUpgradeRole(int level) {
        log("upgradeRole " + level);
    }

    public static void onGameCreateRole(String roleName) {
        log("createRole " + roleName);
    }

    private static synchronized void log(String event) {
        if (config == null) {
            Log.w(TAG, "not initialised: " + event);
            return;
        }
        events.add(event);
        Log.i(TAG, event);
    }
}
