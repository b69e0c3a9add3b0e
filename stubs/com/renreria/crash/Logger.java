// Stand-in for the crash SDK's logger (crash reporting service): writes to logcat.
package com.renreria.crash;

import android.util.Log;

public class Logger {
    public static void i(String msg) {
        Log.i("ZDCrash", "" + msg);
    }
}
