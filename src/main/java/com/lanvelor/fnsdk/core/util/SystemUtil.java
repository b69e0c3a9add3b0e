package com.lanvelor.fnsdk.core.util;

import android.os.Build;

public final class SystemUtil {

    private SystemUtil() {
    }

    public static int getOsVersion() {
        return Build.VERSION.SDK_INT;
    }
}
