package com.lanvelor.fnsdk.core.commonweb.popweb;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 弹窗页面的 WebView，全屏视频由 PopVideoEnabledWebChromeClient 处理
 */
public class PopVideoEnabledWebView extends WebView {

    public PopVideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
