package com.fendatro.sdk.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fendatro.sdk.webview.callback.WebViewLoadProcess;

/**
 * H5Webview的WebViewClient
 */
public class H5WebviewManager {

    public static WebViewClient getWebViewClient(WebView webView, WebViewLoadProcess callback) {
        return new WzWebViewClient(callback);
    }
}
