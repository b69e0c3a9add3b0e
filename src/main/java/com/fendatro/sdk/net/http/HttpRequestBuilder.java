package com.fendatro.sdk.net.http;

import android.app.Activity;

import java.util.Map;

public abstract class HttpRequestBuilder {
    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected Map<String, String> params;
    protected String requestId;
    protected boolean isEncrypt;
    protected String connectType;
    protected Activity mActivity;
    protected boolean isCrashCallback;
    protected boolean isShowprogressDia;

    public abstract HttpRequestBuilder url(String url);

    public abstract HttpRequestBuilder tag(Object tag);

    public abstract HttpRequestBuilder params(Map<String, String> params);

    public abstract HttpRequestBuilder addMapParams(Map<String, String> map);

    public abstract HttpRequestBuilder addParmas(Map<String, String> params);

    public abstract HttpRequestBuilder addParams(String key, String val);

    public abstract HttpRequestBuilder addDo(String val);

    public abstract HttpRequestBuilder headers(Map<String, String> headers);

    public abstract HttpRequestBuilder addHeader(String key, String val);

    public abstract HttpRequestBuilder isShowprogressDia(Activity mActivity, boolean isShow);

    public abstract HttpRequestBuilder isShowprogressDia(Activity mActivity, boolean isShow, String dioMsg);

    public abstract RequestCall build();
}
