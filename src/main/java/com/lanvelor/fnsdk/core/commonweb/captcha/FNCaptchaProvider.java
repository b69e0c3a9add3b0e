package com.lanvelor.fnsdk.core.commonweb.captcha;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lanvelor.fnsdk.core.FNInfo;
import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNException;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNUtility;
import com.lanvelor.fnsdk.core.entity.SsjjFNParameters;
import com.lanvelor.fnsdk.core.http.FNHttpOnResponseListener;
import com.lanvelor.fnsdk.core.http.FNHttpResponse;
import com.lanvelor.fnsdk.lang.SsjjFNLang;
import com.lanvelor.fnsdk.platform.FNConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 验证码服务：风险评估与二次校验。参数按名排序后签名提交，结果回到主线程
 */
public class FNCaptchaProvider {

    private static final FNCaptchaProvider INSTANCE = new FNCaptchaProvider();

    private FNCaptchaProvider() {
    }

    public static FNCaptchaProvider getInstance() {
        return INSTANCE;
    }

    /**
     * 风险评估，成功时 params 中加入 is_risky、ttl
     */
    public void riskAssess(Context context, SsjjFNParams params, SsjjFNListener listener) {
        request(context, "risk", params, new RiskAssessResponseListener(this, params, listener));
    }

    /**
     * 二次校验，params 中带验证码组件给出的 ticket
     */
    public void secondVerify(Context context, SsjjFNParams params, SsjjFNListener listener) {
        request(context, "verify", params, new SecondVerifyResponseListener(this, listener, params));
    }

    private static String getUrl(String path) {
        return SsjjFNLang.concat(System.getProperty("fnsdk.url.captcha", "http://fnsdk.example/captcha/"), path);
    }

    private SsjjFNParameters signParams(Context context, SsjjFNParams params) {
        Map<String, String> all = new HashMap<String, String>(params);
        all.put("client_id", FNConfig.fn_gameId);
        all.put("did", FNInfo.getDeviceId(context));
        all.put("time", String.valueOf(System.currentTimeMillis() / 1000));

        List<Map.Entry<String, String>> entries = new ArrayList<Map.Entry<String, String>>(all.entrySet());
        Collections.sort(entries, new EntryKeyComparator());
        SsjjFNParameters signed = new SsjjFNParameters();
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : entries) {
            String value = entry.getValue() == null ? "" : entry.getValue();
            signed.add(entry.getKey(), value);
            text.append(entry.getKey()).append('=').append(value).append('&');
        }
        signed.add("sign", SsjjFNUtility.md5(text.toString()));
        return signed;
    }

    private void request(final Context context, final String path, SsjjFNParams params, final FNHttpOnResponseListener responseListener) {
        final SsjjFNParameters signed = signParams(context, params);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final FNHttpResponse response = new FNHttpResponse();
                try {
                    response.data = SsjjFNUtility.openUrl(context, getUrl(path), "POST", signed);
                } catch (SsjjFNException e) {
                    LogUtil.e("验证码请求失败：" + e.getMessage());
                    response.data = "";
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        responseListener.onResponse(response);
                    }
                });
            }
        }).start();
    }
}
