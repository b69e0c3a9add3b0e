/*
 * Shows a web page in a dialog, with the URL passed as the show() tag and a mode chosen through
 * Type() before showing. Mode 1 and mode 2 set fixed title texts. Mode 3 hides the title bar,
 * clears the background, sizes the window in onStart and keeps link navigation inside the WebView.
 * In the other modes links and downloads are handed to an external viewer, and each finished page
 * gets a script that makes its body background transparent. The page can close the dialog through
 * the "h5And" bridge, which calls onClose.
 */
package com.fendatro.sdk.dialog;

import android.app.FragmentManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendatro.sdk.activity.CommonWebActivity;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.utils.RUtils;
import com.fendatro.sdk.webview.js.WebJs;
import com.fendatro.sdk.widget.percent.PercentRelativeLayout;

public class WebViewDialog extends BaseDialogFragment implements WebJs.IWebjsCallback {

    private WebView webView;
    private String mPath;

    private LinearLayout fendatro_ll_title;
    /**
     * Set through Type(); it must be set before the view is created for the title and layout
     * choices in initView to apply.
     */
    private int dialogType;
    private TextView fendatro_tv_top_title;
    private ImageView fendatro_iv_close_dia;
    private PercentRelativeLayout fendatro_prl_webview ;

    /**
     * Read from the "hideClose" argument; when true, the close icon is removed from the layout.
     */
    private boolean hideClose;
    @Override
    public void onStart() {

        super.onStart();
        // Only mode 3 resizes the window. Landscape gives a square with the display height as its
        // side; portrait gives full width by full height.
        if(dialogType==3){
            DisplayMetrics dm = new DisplayMetrics();
            mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);

            if (getDialog() != null && getDialog().getWindow() != null) {
                Window window = getDialog().getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                window.setAttributes(params);

                if (dm.widthPixels > dm.heightPixels) {
                    getDialog().getWindow().setLayout(dm.heightPixels, dm.heightPixels);
                } else {
                    getDialog().getWindow().setLayout(dm.widthPixels, dm.heightPixels);
                }
            }
        }
    }

    @Override
    public String getLayoutId() {
        return "fendatro_dialog_webview";
    }

    @Override
    public void initView(View view) {
        // Without arguments, hideClose keeps its default of false and the close icon stays
        // visible.
        Bundle arguments = getArguments();
        if (arguments!=null){
            hideClose = arguments.getBoolean("hideClose");
        }

        webView = view.findViewById(RUtils.addRInfo("id", "fendatro_webview_notice"));


        fendatro_ll_title = view.findViewById(RUtils.addRInfo("id", "fendatro_ll_title"));
        fendatro_iv_close_dia =  view.findViewById(RUtils.addRInfo("id", "fendatro_iv_close_dia"));
        if (hideClose){
            fendatro_iv_close_dia.setVisibility(View.GONE);
        }
        fendatro_prl_webview = view.findViewById(RUtils.addRInfo("id", "fendatro_prl_webview"));

        fendatro_iv_close_dia.setOnClickListener(new View.OnClickListener()
        {//关闭webview
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });

        webView.setWebViewClient(new WebViewClient()
        {
            @Override/*拦截在webview上加载的链接，自定义操作*/
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                if (!url.equals(mPath))
                {
                    getActivity().startActivity(new Intent(getActivity(), CommonWebActivity.class).putExtra("url", url));
                }else {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        fendatro_tv_top_title =  view.findViewById(RUtils.addRInfo("id", "fendatro_tv_top_title"));
        // Other modes leave the title text as the layout defines it.
        if (dialogType==1) {
            fendatro_tv_top_title.setText("我的消息");
        } else if (dialogType==2){
            fendatro_tv_top_title.setText("用户协议");
        }
        if (dialogType == 3) {
            fendatro_ll_title.setVisibility(View.GONE);

            //背景色透明
            fendatro_prl_webview.setBackground(null);

        }

        initWebView();
    }

    private void initWebView()
    {
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        //支持通过JS打开新窗口
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //开启本地存储
        webView.getSettings().setDomStorageEnabled(true);
        // The bridge gets this dialog as its IWebjsCallback, so page script can reach onClose.
        webView.addJavascriptInterface(new WebJs(mContext, WebViewDialog.this), "h5And");
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setBlockNetworkImage(false);//解决图片不显示
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and above, the WebView follows the platform's compatibility rules for http
            // content inside https pages.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // mPath is the tag passed to show(). super.show only commits a fragment transaction that
        // runs later, so the field is assigned before this load runs.
        webView.loadUrl(mPath);
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads are not handled in the WebView; the URL is given to whichever app
                // handles ACTION_VIEW for it.
                Uri uri = Uri.parse(url);
                Log.i("DownloadListener uri : " + uri);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        if (Build.VERSION.SDK_INT > 15) {
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
        }
        webView.getSettings().setAllowFileAccess(true);

        // A fully transparent WebView background works together with the script injected in
        // onPageFinished.
        webView.setBackgroundColor(0x00000000);
        //类型3在当前webview内加载，其他类型交给外部浏览器打开
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                // Mode 3 neither calls super nor injects the background script.
                if(dialogType==3){

                }else {
                    super.onPageFinished(view, url);
                    //改变背景颜色
                    webView.loadUrl("javascript:function getSub(){document.getElementsByTagName('body')[0].style.background="+"'transparent'};getSub();");
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                boolean res;
                // Both branches return true, so the WebView never navigates by itself: modes other
                // than 3 open the link externally, and mode 3 reloads it in place.
                if (dialogType!=3) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    res=true;
                }else {
                    view.loadUrl(url);
                    res=true;
                }
                return res;
            }
        });
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        // The tag doubles as the page URL that initWebView loads.
        mPath=tag;
        Log.e(tag);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        Log.i("news dialog dismiss");
    }

    public void Type(int type){
        dialogType =type;
    }

    @Override
    public void onClose() {
        // The state-loss variant lets the page close the dialog even after the host activity has
        // saved its state.
        dismissAllowingStateLoss();
    }

}
