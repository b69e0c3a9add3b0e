/*
 * Handles the HTTP reply of a second verification request and calls the SsjjFNListener with the
 * caller's params, which are not changed here. A JSON body with code 0 gives callback code 0 plus
 * the server message. A non-zero code, a JSON error such as a missing code or msg key, or an empty
 * body gives callback code 1.
 */
package com.lanvelor.fnsdk.core.commonweb.captcha;

import android.text.TextUtils;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.http.FNHttpOnResponseListener;
import com.lanvelor.fnsdk.core.http.FNHttpResponse;

import org.json.JSONObject;

class SecondVerifyResponseListener implements FNHttpOnResponseListener {

    final FNCaptchaProvider captchaProvider;
    final SsjjFNListener listener;
    final SsjjFNParams params;

    SecondVerifyResponseListener(FNCaptchaProvider captchaProvider, SsjjFNListener listener, SsjjFNParams params) {
        this.captchaProvider = captchaProvider;
        this.listener = listener;
        this.params = params;
    }

    @Override
    public void onResponse(FNHttpResponse response) {
        LogUtil.i("二次校验返回的信息为：" + response.data);
        if (!TextUtils.isEmpty(response.data)) {
            String err_msg = "";

            try {
                JSONObject dataObj = new JSONObject(response.data);
                int code = dataObj.getInt("code");
                String msg = dataObj.getString("msg");
                if (code == 0) {
                    listener.onCallback(0, "二次校验成功" + msg, params);
                } else {
                    listener.onCallback(1, "二次校验错误 msg:" + msg, params);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The exception text becomes the failure message; for a missing msg key it is the
                // JSONException message rather than a server message.
                err_msg = e.getMessage();
                listener.onCallback(1, "二次校验错误 msg:" + err_msg, params);
            }
        } else {
            // An empty or null body still reports failure, with nothing after the message prefix.
            listener.onCallback(1, "二次校验错误 msg:" + "", params);
        }
    }
}
