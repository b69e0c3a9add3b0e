package com.lanvelor.fnsdk.platform;

/** The FN game id, platform id and platform tag; the platform adapter fills them when it is made. */
public class FNConfig {
    public static String fn_gameId = "";
    public static String fn_platformId = "";
    public static String fn_platformTag = "";
}
