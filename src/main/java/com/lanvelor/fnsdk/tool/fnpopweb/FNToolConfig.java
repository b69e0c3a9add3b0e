package com.lanvelor.fnsdk.tool.fnpopweb;

import com.lanvelor.fnsdk.lang.SsjjFNLang;

/**
 * The pop web tool's settings for this game, which PolicyInfoConfig reads by name: the game's user and
 * privacy agreement pages on the FN server (SsjjFNLang.URL_FNS). No customer-service page and no
 * checkbox default of its own: the server's apply.
 */
public class FNToolConfig {
    public static String userProtocol = SsjjFNLang.concat(SsjjFNLang.URL_FNS, "fnweb/user.html");
    public static String secretProtocol = SsjjFNLang.concat(SsjjFNLang.URL_FNS, "fnweb/yinsi.html");
    public static String keFuProtocol = "";
    public static String isDefaultSelect = "";
}
