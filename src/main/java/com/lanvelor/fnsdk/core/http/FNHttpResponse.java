package com.lanvelor.fnsdk.core.http;

/** The body of an FN http answer. */
public class FNHttpResponse {
    public String data;
}
