package com.lanvelor.fnsdk.core.util;

import java.security.SecureRandom;

public final class StringUtil {

    private static final char[] HEX = "0123456789abcdef".toCharArray();
    private static final SecureRandom random = new SecureRandom();

    private StringUtil() {
    }

    public static boolean isStringEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * n 位随机十六进制字符
     */
    public static String getHexRandomString(int n) {
        StringBuilder sb = new StringBuilder(n);
        for (int i = 0; i < n; i++) {
            sb.append(HEX[random.nextInt(16)]);
        }
        return sb.toString();
    }

    /**
     * 经过url解码的Base64串中 '+' 会变成空格，还原回来
     */
    public static String replaceSpace(String str) {
        return str == null ? null : str.replace(' ', '+');
    }
}
