package com.lanvelor.fnsdk.tool.fnsound.utils;

import java.util.Random;

public class RandomUtil {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";
    private static final Random random = new Random();

    /** The time followed by len random letters and digits. */
    public static String randomStringWithTime(long time, int len) {
        StringBuilder sb = new StringBuilder().append(time);
        for (int i = 0; i < len; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
