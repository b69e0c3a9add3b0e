package com.lanvelor.fnsdk.core.commonweb.popweb;

import android.app.Activity;

import com.lanvelor.fnsdk.core.SsjjFNListener;

/**
 * 在 UI 线程获取弹窗配置
 */
class DeferredPlayTask implements Runnable {

    final PopWebInvokeImpl impl;
    final Activity activity;
    final SsjjFNListener listener;

    DeferredPlayTask(PopWebInvokeImpl impl, Activity activity, SsjjFNListener listener) {
        this.impl = impl;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void run() {
        impl.fetchPopPageConfig(activity, listener);
    }
}
