package com.fendatro.sdk.webview.callback;

/**
 * 网页加载完成回调
 */
public interface WebViewLoadProcess {
    void onLoadFinish();
}
