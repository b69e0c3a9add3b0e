/*
 * Helpers that turn an intent URL or a server JSON reply into an outcome. The JSON handlers parse
 * the reply and read its "code" field, which defaults to "-1" when absent. Only the string "0"
 * leads to onSuccess; any other code leads to onFailed, and a throw during parsing or lookup leads
 * to onException. The payload comes from "result", falling back to "content".
 */
package com.lanvelor.fnsdk.core.util.common.net;

import android.content.Context;
import android.content.Intent;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.util.Ut;
import com.lanvelor.fnsdk.core.util.common.IntentUtils;

import org.json.JSONObject;

/**
 * @Desc: 网络工具类
 */
public class NetUtils {

    /**
     * 通过intent scheme打开对应的页面：
     * 先尝试唤起已安装的app；唤起失败时打开browser_fallback_url对应的商店页。
     *
     * @param context
     * @param intentUrl intent scheme地址
     * @return
     */
    public static boolean handleAppIntentRedirectUlr(Context context, String intentUrl) {
        // Parsing happens before the app launch attempt, so a malformed URI goes straight to the
        // catch and yields false without trying anything.
        try {
            // 加载该scheme
            Intent intent = Intent.parseUri(intentUrl, Intent.URI_INTENT_SCHEME);
            // 是否有安装app
            boolean openAppByUrl = IntentUtils.openAppByUrl(context, intentUrl);
            if (!openAppByUrl) {
                // browser_fallback_url is read from the parsed intent's extras, and the store
                // call's result becomes this method's result.
                return IntentUtils.openGoogleStore(context, intent.getStringExtra("browser_fallback_url"));
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("跳转app失败：");
        }
        return false;
    }

    /**
     * 统一的json结果处理
     * <p>
     * 核心错误信息，支持获取result里面的重要信息值。
     *
     * @param jsonStr
     * @param listener
     */
    public static void handleJsonResult(String jsonStr, IRequestResultListener<JSONObject> listener) {
        // With no listener there is nobody to report to, so the reply is not even parsed.
        if (listener == null) {
            return;
        }
        try {
            JSONObject result = new JSONObject(jsonStr);
            String code = Ut.getJsonString(result, "code", "-1");
            if ("0".equals(code)) {
                JSONObject jo = Ut.getJsonObject(result, "result");
                // When "result" yields no object, "content" is tried; if both yield null,
                // onSuccess receives null.
                if (jo == null) {
                    jo = Ut.getJsonObject(result, "content");
                }
                listener.onSuccess(jo);
            } else {
                // The failure message comes from the "result" string, then "content", and can end
                // up empty.
                String msg = Ut.getJsonString(result, "result", "");
                if (Ut.isStringEmpty(msg)) {
                    msg = Ut.getJsonString(result, "content", "");
                }
                listener.onFailed(msg);
            }
        } catch (Exception e) {
            listener.onException(e);
        }
    }

    /**
     * 统一的json结果处理：校验按照json字符串返回
     * <p>
     * 核心错误信息，支持获取result里面的重要信息值。
     *
     * @param jsonStr
     * @param listener
     */
    public static void handleStringResult(String jsonStr, IRequestResultListener<String> listener) {
        if (listener == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(jsonStr);
            // The text is read before the code check, so the same value reaches onSuccess or
            // onFailed; e.g. {"code":"1","content":"busy"} calls onFailed("busy").
            String info = Ut.getJsonString(json, "result", "");
            if (Ut.isStringEmpty(info)) {
                info = Ut.getJsonString(json, "content", "");
            }
            // 0:成功
            String code = Ut.getJsonString(json, "code", "-1");
            if ("0".equals(code)) {
                listener.onSuccess(info);
            } else {
                listener.onFailed(info);
            }

        } catch (Exception e) {
            listener.onException(e);
        }
    }
}
