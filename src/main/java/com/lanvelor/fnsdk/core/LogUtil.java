package com.lanvelor.fnsdk.core;

import android.util.Log;

/** The FN SDK's log, over android.util.Log with the tag "fnsdk". */
public class LogUtil {
    public static final String TAG = "fnsdk";

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void log(String msg) {
        i(TAG, msg);
    }

    public static void exceptionLog(Throwable e) {
        exceptionLog("", e);
    }

    public static void exceptionLog(String msg, Throwable e) {
        Log.e(TAG, String.valueOf(msg), e);
    }
}
