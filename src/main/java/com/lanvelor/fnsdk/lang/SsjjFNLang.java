package com.lanvelor.fnsdk.lang;

/**
 * The FN servers' base URLs, each ending in "/". The settings fnsdk.url.fns and fnsdk.url.fnapi (Java
 * system properties, read when this class is first used) point them elsewhere.
 */
public class SsjjFNLang {
    public static String URL_FNS = System.getProperty("fnsdk.url.fns", "http://fnsdk.example/");
    public static String URL_FNAPI = System.getProperty("fnsdk.url.fnapi", "http://fnsdk.example/");

    /** Joins a base URL and a path with exactly one "/" between them. */
    public static String concat(String base, String path) {
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return path.startsWith("/") ? base + path : base + "/" + path;
    }
}
