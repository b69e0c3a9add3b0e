package com.lanvelor.fnsdk.core.util.cutout;

import android.app.Activity;
import android.view.View;

import com.lanvelor.fnsdk.core.SsjjFNListener;

/**
 * 窗口还未挂载时查询刘海屏：挂载后再查一次
 */
class AttachStateListener implements View.OnAttachStateChangeListener {

    final AbsFNCutoutAdapter adapter;
    final SsjjFNListener listener;
    final Activity activity;

    AttachStateListener(AbsFNCutoutAdapter adapter, SsjjFNListener listener, Activity activity) {
        this.adapter = adapter;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        v.removeOnAttachStateChangeListener(this);
        adapter.superHasCutout(activity, listener);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        v.removeOnAttachStateChangeListener(this);
    }
}
