package com.lanvelor.fnsdk.core.util;

import android.content.Context;
import android.os.Build;

public final class ApkUtil {

    private ApkUtil() {
    }

    public static int getTargetSdkVersion(Context context) {
        if (context == null || context.getApplicationInfo() == null) {
            return 0;
        }
        return context.getApplicationInfo().targetSdkVersion;
    }

    public static int getOsSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
