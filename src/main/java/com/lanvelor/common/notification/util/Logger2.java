package com.lanvelor.common.notification.util;

import android.util.Log;

public class Logger2 {

    public static void log(String msg) {
        Log.i("notification", "" + msg);
    }
}
