/*
 * Handles the HTTP reply of a risk assessment request and calls the SsjjFNListener once with the
 * shared params. The body is parsed as JSON. A code of 0 copies is_risky and ttl from the nested
 * data object into params and reports callback code 0. Any other code, a JSON error such as a
 * missing key, or an empty body falls through to callback code 1 with the server message or the
 * exception text.
 */
package com.lanvelor.fnsdk.core.commonweb.captcha;

import android.text.TextUtils;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.http.FNHttpOnResponseListener;
import com.lanvelor.fnsdk.core.http.FNHttpResponse;

import org.json.JSONObject;

class RiskAssessResponseListener implements FNHttpOnResponseListener {

    final FNCaptchaProvider captchaProvider;
    final SsjjFNParams params;
    final SsjjFNListener listener;

    RiskAssessResponseListener(FNCaptchaProvider captchaProvider, SsjjFNParams params, SsjjFNListener listener) {
        this.captchaProvider = captchaProvider;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public void onResponse(FNHttpResponse response) {
        LogUtil.i("风控返回的返回的信息为：" + response.data);
        String err_msg = "";
        if (!TextUtils.isEmpty(response.data)) {
            try {
                JSONObject dataObj = new JSONObject(response.data);
                int code = dataObj.getInt("code");
                String msg = dataObj.getString("msg");
                if (code == 0) {
                    JSONObject dataJsonObject = dataObj.getJSONObject("data");
                    int is_risky = dataJsonObject.getInt("is_risky");
                    int ttl = dataJsonObject.getInt("ttl");
                    // Both values are stored as strings; for example, is_risky 1 and ttl 300
                    // become "1" and "300" in params.
                    params.put("is_risky",is_risky+"");
                    params.put("ttl",ttl+"");
                    listener.onCallback(0, "风险评估成功" + msg, params);
                    // Returning here skips the failure callback at the end, so a successful
                    // response produces only the code 0 callback.
                    return;
                } else {
                    err_msg = msg;
                }
            } catch (Exception e) {
                e.printStackTrace();
                err_msg = e.getMessage();
            }
        }
        listener.onCallback(1, "风险评估失败 msg:" + err_msg, params);
    }
}
