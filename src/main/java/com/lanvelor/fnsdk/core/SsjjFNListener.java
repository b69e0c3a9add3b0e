package com.lanvelor.fnsdk.core;

/** The answer of an FN call: code 0 is success, other codes carry a message. */
public interface SsjjFNListener {
    void onCallback(int code, String msg, SsjjFNParams params);
}
