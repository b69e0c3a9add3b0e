/*
 * Plain holder that PostFormBuilder.build fills with the finished request's settings and hands to
 * PostFormRequest, which passes it to HttpRequest. It has no logic, and each private field is read
 * and written only through its getter and setter.
 */
package com.fendatro.sdk.net.http;

import android.app.Activity;

import com.fendatro.sdk.net.utilss.AES;

import java.util.Map;

public class ParamsBus {
    private Activity mActivity;
    /**
     * Encoded body: key=value pairs joined by &, or special_info= followed by the encrypted JSON
     * when encryption is on.
     */
    private String mParameters;
    private boolean isCrashCallback;
    /**
     * Filled from the builder's msg, which defaults to the loading text unless the three-argument
     * isShowprogressDia replaces it.
     */
    private String diaMsg;
    private String url;
    private Object tag;
    private Map<String, String> headers;
    /**
     * Holds the builder's own map object, so it is an IdentityHashMap when the builder created the
     * map itself.
     */
    private Map<String, String> params;
    /**
     * Defaults to false, so no loading dialog is shown unless the builder turns it on.
     */
    private boolean isShowprogressDia = false;
    private String connectType;
    /**
     * Either the request_id read out of the URL or the one the builder appended to it.
     */
    private String requestId;
    /**
     * MediaCallback and RequestCall decrypt responses only when this bus reports success.
     */
    private AES.EncryptBus encryptBus;

    public String getConnectType() {
        return connectType;
    }

    public void setConnectType(String connectType) {
        this.connectType = connectType;
    }

    public boolean isCrashCallback() {
        return isCrashCallback;
    }

    public void setIsCrashCallback(boolean crashCallback) {
        isCrashCallback = crashCallback;
    }

    public String getDiaMsg() {
        return diaMsg;
    }

    public void setDiaMsg(String diaMsg) {
        this.diaMsg = diaMsg;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public String getmParameters() {
        return mParameters;
    }

    public void setmParameters(String mParameters) {
        this.mParameters = mParameters;
    }

    public Activity getmActivity() {
        return mActivity;
    }

    public void setmActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public boolean isShowprogressDia() {
        return isShowprogressDia;
    }

    public void setShowprogressDia(boolean isShowprogressDia) {
        this.isShowprogressDia = isShowprogressDia;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public AES.EncryptBus getEncryptBus() {
        return encryptBus;
    }

    public void setEncryptBus(AES.EncryptBus encryptBus) {
        this.encryptBus = encryptBus;
    }
}
