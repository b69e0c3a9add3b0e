package com.lanvelor.fnsdk.core.commonweb.popweb;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

/**
 * 后退、前进、刷新、关闭按钮
 */
class NavButtonListener implements View.OnClickListener {

    final PopFNWebActivity activity;

    NavButtonListener(PopFNWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PopVideoEnabledWebView webView = activity.webView;
        if (webView == null) {
            return;
        }
        if (v == activity.backButton) {
            if (webView.canGoBack()) {
                webView.goBack();
            }
        } else if (v == activity.forwardButton) {
            if (webView.canGoForward()) {
                webView.goForward();
            }
        } else if (v == activity.refreshButton) {
            //刷新时按钮旋转，页面加载完成后停止
            RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(800);
            rotate.setRepeatCount(Animation.INFINITE);
            v.startAnimation(rotate);
            webView.reload();
        } else if (v == activity.closeButton) {
            activity.finish();
        }
    }
}
