/*
 * Hosts an H5 game page in a WebView and answers the page's JavaScript requests. The constructors
 * configure JavaScript, storage, zoom and caching, expose a WebJs bridge named "h5And" with this
 * view as its callback, and install clients that report page completion and show a loading dialog
 * until progress reaches 100. When the page asks for verification or device info through the
 * bridge, the matching callback builds a JSON object. load() then calls the named JavaScript
 * function with that object by loading a javascript: URL. setCallback replaces the initial
 * WebViewClient with one from H5WebviewManager, while setWebViewLoadProcess only swaps the
 * listener.
 */
package com.fendatro.sdk.webview;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.model.FcmData;
import com.fendatro.sdk.net.net.NetworkCheck;
import com.fendatro.sdk.webview.callback.WebViewLoadProcess;
import com.fendatro.sdk.webview.js.WebJs;
import com.fendatro.sdk.widget.LoadingDialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;
import org.json.JSONObject;

public class H5Webview extends WebView implements WebJs.IH5GamejsCallback {
    private WebViewLoadProcess mH5WebviewLoadCallback;
    private Context mContext;
    private String mBasicUrl;
    private int mWebCnt;
    private LinearLayout mLlgame;
    private int cnt;
    RelativeLayout.LayoutParams layoutParams;

    public H5Webview(Context context) {
        super(context);
        Log.i("normal webview");
        mContext = context;
        initwebview();
    }

    public H5Webview(Context context, AttributeSet attrs) {
        super(context, attrs);
        Log.i("normal webview");
        mContext = context;
        initwebview();
    }

    /**
     * Set while the loading dialog is showing, so each load opens the dialog once rather than on
     * every progress step.
     */
    boolean isShowLoading = false;

    private H5Webview initwebview() {
        // Lets page media start playing without a user tap. The setting only exists from API 17.
        if (Build.VERSION.SDK_INT >= 17) {
            getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setAllowFileAccess(true);
        getSettings().setSupportZoom(true);
        getSettings().setBuiltInZoomControls(true);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setAppCacheEnabled(true);
        getSettings().setDatabaseEnabled(true);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // With a network, normal cache rules apply. Offline, any cached copy is used even if it is
        // stale.
        if (NetworkCheck.isNetworkAvailable(mContext)) {
            getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // The context is cast to Activity, so the view must be created with an Activity context or
        // construction throws ClassCastException.
        addJavascriptInterface(new WebJs((Activity) mContext, H5Webview.this), "h5And");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Log.i("load finish");
                // Loading about:blank, for example through loadBlank, finishes without notifying
                // the listener.
                if (!TextUtils.isEmpty(view.getUrl()) && !view.getUrl().equals("about:blank")) {
                    if (mH5WebviewLoadCallback != null) {
                        mH5WebviewLoadCallback.onLoadFinish();
                    }
                }
                super.onPageFinished(view, url);
            }
        });

        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                try {
                    // For example, progress 10 shows the dialog, 60 does nothing because the flag
                    // is already set, and 100 cancels the dialog and clears the flag for the next
                    // load.
                    if (newProgress == 100) {
                        isShowLoading = false;
                        LoadingDialog.cancelDialogForLoading();
                    } else {
                        if (!isShowLoading) {
                            isShowLoading = true;
                            LoadingDialog.showDialogForLoading((Activity) mContext, "加载游戏中...", true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return this;
    }


    public void setCallback(WebViewLoadProcess callback) {
        mH5WebviewLoadCallback = callback;
        // Replaces the client installed in initwebview, so from here on the H5WebviewManager
        // client handles page events.
        setWebViewClient(H5WebviewManager.getWebViewClient(this, mH5WebviewLoadCallback));
    }

    public void setWebViewLoadProcess(WebViewLoadProcess webViewLoadProcess) {
        mH5WebviewLoadCallback = webViewLoadProcess;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    public void loadBlank() {
        Log.i("gameUrl is loadBlank");
        loadUrl("about:blank");
    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
    }

    private void load(final String callback, final String jsonStr) {
        // For example, callback "cb" with {"phone":1} becomes javascript:cb({"phone":1}), which
        // runs that function in the page.
        String jscall = "javascript:" + callback + "(" + jsonStr + ")";
        Log.i("jscall = " + jscall);
        loadwebUrl(jscall);
    }

    public void loadwebUrl(String url) {
        loadUrl(url);
    }

    /**
     * The numbers stored under the verification type key in replies to the page.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface RenderVERIFYMSG {
        int VERIFY_SUCCESS = 1;
        int VERIFY_FAIL = 0;
    }


    @Override
    public void onAuthenticationVerify(String type, String callback, FcmData.FcmDataInfo info) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            if (info != null) {
                // For example, a successful "realname" check produces {"realname":1,"age":<age>}.
                jsonObject.put(type, RenderVERIFYMSG.VERIFY_SUCCESS);
                jsonObject.put("age", info.getAge());
            } else {
                // A null info means the check failed, so the page receives {"realname":0} with no
                // age.
                jsonObject.put(type, RenderVERIFYMSG.VERIFY_FAIL);
            }
            load(callback, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPhoneVerify(String type, String callback, boolean isSuccess) {
        try {
            JSONObject jsonObject = new JSONObject();
            if (isSuccess) {
                jsonObject.put(type, RenderVERIFYMSG.VERIFY_SUCCESS);
            } else {
                jsonObject.put(type, RenderVERIFYMSG.VERIFY_FAIL);
            }
            load(callback, jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onGetDeviceInfo(String systemversion, String devicebrand, String model, String callback) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("systemversion", systemversion);
            jsonObject.put("devicebrand", devicebrand);
            jsonObject.put("model", model);
            load(callback, jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the context and listener references. The WebView itself is not destroyed here.
     */
    public void onDestroy() {
        mContext = null;
        mH5WebviewLoadCallback = null;
    }
}
