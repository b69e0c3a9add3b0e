package com.lanvelor.fnsdk.tool.fnsound;

/** The sound tool's settings for this game: the speech service's key and secret. */
public class FNToolConfig {
    public static String fn_pluginTag = "fnsound";
    public static String bdApiKey = "bd_test_apikey";
    public static String bdSecretKey = "bd_test_secret";
}
