package com.lanvelor.fnsdk.core.util.common;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isStringEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isValue(String str) {
        return !isStringEmpty(str);
    }
}
