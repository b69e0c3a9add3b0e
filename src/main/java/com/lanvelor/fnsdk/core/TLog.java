package com.lanvelor.fnsdk.core;

/** Error telemetry of the FN tools (codes 301-304): logged. */
public class TLog {
    public static void log(int code, String msg) {
        LogUtil.e("TLog", code + ": " + msg);
    }
}
