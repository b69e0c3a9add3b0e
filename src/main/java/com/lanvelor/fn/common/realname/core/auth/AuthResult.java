package com.lanvelor.fn.common.realname.core.auth;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名验证(authentication)的结果.
 */
public class AuthResult {
    /** 1 认证通过, 2 预授权, 其他为失败 */
    public int status = -1;
    public String msg = "";

    public AuthResult parse(String result) throws JSONException {
        JSONObject json = new JSONObject(result);
        status = json.optInt("status", json.optInt("code", -1));
        msg = json.optString("msg");
        return this;
    }

    public boolean isPassed() {
        return status == 1 || status == 2;
    }
}
