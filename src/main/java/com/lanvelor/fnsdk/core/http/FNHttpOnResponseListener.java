package com.lanvelor.fnsdk.core.http;

public interface FNHttpOnResponseListener {
    void onResponse(FNHttpResponse response);
}
