/*
 * Reports page completion to a listener and sends every resource request through the cache
 * library's interceptor.
 */
package com.fendatro.sdk.webview;

import android.annotation.TargetApi;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.webview.callback.WebViewLoadProcess;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

public class WzWebViewClient extends WebViewClient {

    private WebViewLoadProcess mH5WebviewLoadCallback;

    public WzWebViewClient(WebViewLoadProcess callback) {
        mH5WebviewLoadCallback = callback;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Log.i("load finish");
        // The listener is used without a null check, so the constructor must be given a non-null
        // callback. Blank pages are not reported.
        if (!TextUtils.isEmpty(view.getUrl()) && !view.getUrl().equals("about:blank")) {
            Log.i("url isn't blank");
            mH5WebviewLoadCallback.onLoadFinish();
        }
        super.onPageFinished(view, url);
    }

    @Nullable
    @TargetApi(21)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // From API 21 the request arrives as an object. A null result lets the WebView fetch the
        // resource itself.
        return WebViewCacheInterceptorInst.getInstance().interceptRequest(request);
    }

    /*******     API < 21 *******/
    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Older API levels pass only the URL string, which is forwarded to the interceptor in the
        // same way.
        return WebViewCacheInterceptorInst.getInstance().interceptRequest(url);
    }
}
