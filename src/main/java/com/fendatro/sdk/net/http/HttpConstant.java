/*
 * Holds the shared AES key string, which ASEUtil reads as UTF-8 bytes for both encryption and
 * decryption.
 */
package com.fendatro.sdk.net.http;

class HttpConstant {
    public static String key = "YOUR_AES_KEY_16B";
}
