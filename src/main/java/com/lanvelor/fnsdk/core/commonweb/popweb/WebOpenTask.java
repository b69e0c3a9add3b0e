package com.lanvelor.fnsdk.core.commonweb.popweb;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.util.common.IntentUtils;

/**
 * 按 webType 打开网页：浏览器、外部页面或内置网页
 */
class WebOpenTask implements Runnable {

    final PopWebInvokeImpl impl;
    final PopWebParams params;
    final Activity activity;
    final SsjjFNListener listener;

    WebOpenTask(PopWebInvokeImpl impl, PopWebParams params, Activity activity, SsjjFNListener listener) {
        this.impl = impl;
        this.params = params;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(params.url)) {
            callback(1, "网页地址为空");
            return;
        }
        boolean opened;
        if (PopWebInvokeImpl.browserType.equalsIgnoreCase(params.webType)) {
            opened = impl.openInBrowser(activity, params.url) || impl.openViewIntent(activity, params.url);
        } else if ("activity".equalsIgnoreCase(params.webType)) {
            opened = false;
            Intent intent = IntentUtils.getUrlIntent(params.url);
            if (intent != null) {
                try {
                    activity.startActivity(intent);
                    opened = true;
                } catch (Exception e) {
                    LogUtil.e("打开页面失败：" + params.url);
                }
            }
        } else {
            //orientation 0 横屏、1 竖屏，与 ActivityInfo 的取值一致
            PopFNWebActivity.startActivity(activity, params.url, params.orientation);
            opened = true;
        }
        if (opened) {
            callback(0, "打开网页成功");
        } else {
            callback(1, "打开网页失败");
        }
    }

    private void callback(int code, String msg) {
        if (listener != null) {
            listener.onCallback(code, msg, new SsjjFNParams());
        }
    }
}
