/*
 * Shared HTTP constants: header charset, OkHttpManger client-map keys, method codes, and a method
 * string each request overwrites.
 */
package com.fendatro.sdk.Okhttp;

public class HttpActionParams {
    public static String encode = "utf8";
    public static String method = "POST";


    public static String standardClient = "standardClient";
    public static String shortConnectClient = "shortConnectClient";

    public static int PostMethod = 1;
    public static int GetMethod = 2;

}
