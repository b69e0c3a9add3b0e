package com.lanvelor.fnsdk.tool.voice;

/**
 * The voice tool's settings for this game. gameId, when set, replaces FNConfig.fn_gameId; gameTag,
 * when set, is a path part of the voice URLs; oauthKey signs the requests (auth_code).
 */
public class FNToolConfig {
    public static String fn_pluginTag = "voice";
    public static String gameId = "";
    public static String gameTag = "";
    public static String oauthKey = "";
}
