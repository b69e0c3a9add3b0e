package com.lanvelor.fnsdk.core;

import android.content.Context;
import android.os.Build;

import com.lanvelor.fnsdk.core.device.FNDeviceId;
import com.lanvelor.fnsdk.platform.FNConfig;

/** What the FN SDK tells its servers about the game and the device. */
public class FNInfo {
    public static String getFNPid() {
        return FNConfig.fn_platformId;
    }

    public static String getRawFNPid() {
        return SsjjFNLogManager.fnPlatId;
    }

    public static String getDeviceId(Context context) {
        return FNDeviceId.get(context);
    }

    public static String getDeviceName() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }
}
