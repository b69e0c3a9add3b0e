/*
 * Shows a near-square dialog whose WebView loads the verification URL given to the constructor and
 * exposes a JavaScript bridge to the page under the name "AndExt". The bridge is built with this
 * dialog as its listener, so a result reported by the page arrives in onCheckVerifyResult, which
 * closes the dialog and forwards the TicketData to the caller's ITicketDataResult. initView
 * configures and loads the page, and hides the shared loading indicator once a real page finishes;
 * onStart then sizes the window from the display metrics.
 */
package com.fendatro.sdk.dialog;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fendatro.TicketData;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.net.net.NetworkCheck;
import com.fendatro.sdk.utils.RUtils;
import com.fendatro.sdk.webview.js.AndExt;
import com.fendatro.sdk.widget.LoadingDialog;

@SuppressLint("ValidFragment")
public class VerifyWebDialog extends BaseDialogFragment implements AndExt.CheckVerifyListner {

    private String url;
    private WebView fendatro_webview_verify;

    /**
     * Receives the TicketData once the page reports a verification result.
     */
    public interface ITicketDataResult {
        void onTicketData(TicketData ticketData);
    }

    private ITicketDataResult iTicketDataResult;

    /**
     * When the framework recreates the dialog through this constructor, url and iTicketDataResult
     * are both null; the null check in onCheckVerifyResult then drops the result.
     */
    public VerifyWebDialog() {
    }

    /**
     * Both values are kept only in fields, not in fragment arguments, so they live only as long as
     * this instance.
     */
    public VerifyWebDialog(String checkUrl, ITicketDataResult iTicketDataResult) {
        this.url = checkUrl;
        this.iTicketDataResult = iTicketDataResult;
    }

    @Override
    public String getLayoutId() {
        return "fendatro_dialog_verify";
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView(View view) {
        // The view id is looked up by type and name through RUtils, not through a generated R
        // constant.
        this.fendatro_webview_verify = (WebView) view.findViewById(RUtils.addRInfo("id", "fendatro_webview_verify"));
        this.fendatro_webview_verify.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        this.fendatro_webview_verify.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.fendatro_webview_verify.getSettings().setDomStorageEnabled(true);
        this.fendatro_webview_verify.getSettings().setAllowFileAccess(true);
        this.fendatro_webview_verify.getSettings().setSupportZoom(true);
        this.fendatro_webview_verify.getSettings().setBuiltInZoomControls(true);
        this.fendatro_webview_verify.getSettings().setLoadWithOverviewMode(true);
        this.fendatro_webview_verify.getSettings().setAppCacheEnabled(true);
        this.fendatro_webview_verify.getSettings().setDatabaseEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.fendatro_webview_verify.getSettings().setSafeBrowsingEnabled(false);
        }
        // Online, normal cache rules apply; offline, cached content is served even if stale and
        // the network is tried only when nothing is cached.
        if (NetworkCheck.isNetworkAvailable(mContext)) {
            this.fendatro_webview_verify.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            this.fendatro_webview_verify.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        this.fendatro_webview_verify.getSettings().setJavaScriptEnabled(true);
        this.fendatro_webview_verify.setWebChromeClient(new WebChromeClient());
        this.fendatro_webview_verify.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Log.i("load finish");
                // A load of about:blank or an empty URL does not count as finished, so the loading
                // indicator stays up until the real page has loaded.
                if (!TextUtils.isEmpty(view.getUrl()) && !view.getUrl().equals("about:blank")) {
                    LoadingDialog.cancelDialogForLoading();
                }
                super.onPageFinished(view, url);
            }
        });
        this.fendatro_webview_verify.loadUrl(url);
        this.fendatro_webview_verify.addJavascriptInterface(new AndExt(mContext, this), "AndExt");
    }

    @Override
    public void onCheckVerifyResult(TicketData ticketData) {
        // The dialog is closed before the callback runs, so the callback can show other UI without
        // this dialog on top.
        dismiss();
        if (iTicketDataResult != null) {
            iTicketDataResult.onTicketData(ticketData);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (getDialog() != null && getDialog().getWindow() != null) {
            // The side is 95% of the shorter display dimension, e.g. a 1920x1080 landscape display
            // gives a 1026x1026 window.
            if (dm.widthPixels > dm.heightPixels) {
                getDialog().getWindow().setLayout((int) (dm.heightPixels * 0.95), (int) (dm.heightPixels * 0.95));
            } else {
                getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.95), (int) (dm.widthPixels * 0.95));
            }
        }
    }
}
