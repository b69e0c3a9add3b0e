package com.fendatro.sdk.net.http;

import android.app.Activity;

import com.fendatro.sdk.Okhttp.HttpActionParams;
import com.fendatro.sdk.net.utilss.AES;

import java.util.Map;

public class HttpRequest {
    protected String url;
    protected Object tag;
    protected Map<String, String> params;
    protected Map<String, String> headers;
    protected String mParameters;
    protected String requestId;
    /** 默认标准长连接（请求未指定时） */
    protected String connectType = HttpActionParams.standardClient;
    protected AES.EncryptBus encryptBus;
    protected boolean isShowProDia;
    protected boolean isCrashCallback;
    protected Activity mActivity;
    protected String diaMsg;
    protected int method = HttpActionParams.PostMethod;

    public HttpRequest(String url, Object tag, Map<String, String> params, String mParameters, Map<String, String> headers) {
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.mParameters = mParameters;
        this.headers = headers;
    }

    public HttpRequest(ParamsBus bus) {
        this(bus.getUrl(), bus.getTag(), bus.getParams(), bus.getmParameters(), bus.getHeaders());
        if (bus.getConnectType() != null) {
            connectType = bus.getConnectType();
        }
        requestId = bus.getRequestId();
        encryptBus = bus.getEncryptBus();
        isShowProDia = bus.isShowprogressDia();
        isCrashCallback = bus.isCrashCallback();
        mActivity = bus.getmActivity();
        diaMsg = bus.getDiaMsg();
    }

    public HttpRequest setMethod(int method) {
        this.method = method;
        return this;
    }

    public RequestCall build() {
        return new RequestCall(this, method);
    }
}
