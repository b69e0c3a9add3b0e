package com.fendatro.sdk.net.utilss;

public class StringHelper {

    public static boolean isNotBlank(String s) {
        return s != null && s.trim().length() > 0;
    }
}
