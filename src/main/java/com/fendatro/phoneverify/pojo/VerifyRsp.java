package com.fendatro.phoneverify.pojo;

import org.json.JSONObject;

/**
 * 一键登录取号的结果：运营商返回的json及token
 */
public class VerifyRsp {
    private JSONObject jsonObject;
    private String token;
    private boolean showToast;

    public VerifyRsp(JSONObject jsonObject, String token) {
        this.jsonObject = jsonObject;
        this.token = token;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public String getToken() {
        return token;
    }

    public boolean isShowToast() {
        return showToast;
    }

    public void setShowToast(boolean showToast) {
        this.showToast = showToast;
    }
}
