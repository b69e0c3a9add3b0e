/*
 * Hosts a full-screen WebView that loads the payment page passed in the "pay_url" extra, shows a
 * loading dialog, and sets Constants.ISWEBPAY on creation. SampleWebViewClient watches
 * navigations: Alipay and WeChat scheme links are handed to an external app and the activity
 * finishes, while other pages start an 8-second timer that closes the activity if it is still in
 * front. After each finished load, injected script wires the page's first link to the
 * JavascriptInterfaces bridge, whose call also finishes the activity. Leaving with the back key
 * posts a PayResultEvent with code 33 on the default EventBus.
 */
package com.fendatro.sdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fendatro.demo.eventbus.PayResultEvent;
import de.greenrobot.event.EventBus;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.utils.Constants;
import com.fendatro.sdk.utils.RUtils;
import com.fendatro.sdk.widget.LoadingDialog;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * web支付
 */
public class WebReActivity extends Activity {

    private String mPath;
    private WebView mWeb_Recharge;
    private final String PAY_URL = "pay_url";
    private final String PAY_WX = "weixin:";
    private final String PAY_AL = "alipays://";
    /**
     * Set from the "now" extra in onCreate; "1" means the URL is acted on immediately in onCreate
     * rather than only through the WebView client.
     */
    private String NOW = "0";
    /**
     * Created lazily by onPageFinished and reused for every auto-close task; cancelled when the
     * activity is found closing or is destroyed.
     */
    private Timer timer;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constants.ISWEBPAY = true;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(RUtils.addRInfo("layout", "fendatro_web_recharge"));
        Intent intent = getIntent(); // 获取已有的intent对象
        mPath = intent.getStringExtra(PAY_URL); // 获取Bundle中的数据，注意类型和key
        NOW = intent.getStringExtra("now");
        mWeb_Recharge = (WebView) findViewById(RUtils
                .addRInfo("id", "fendatro_web_recharge"));
        mWeb_Recharge.setBackgroundColor(0); // 设置背景色
        mWeb_Recharge.getSettings().setJavaScriptEnabled(true); // 设置可以支持JS

        mWeb_Recharge.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWeb_Recharge.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWeb_Recharge.getSettings().setDomStorageEnabled(true);
        Log.e(mPath);
        Log.e("now to load");
        // The dialog stays up until the auto-close timer or onDestroy cancels it.
        LoadingDialog.showDialogForLoading(this, "正在拉起支付", false);
        mWeb_Recharge.loadUrl(mPath);

        // The bridge name "imagelistner" must match the name used by the script injected in
        // openImage.
        mWeb_Recharge.addJavascriptInterface(new JavascriptInterfaces(this), "imagelistner"); // 响应JS事件

        mWeb_Recharge.setWebViewClient(new SampleWebViewClient());
        if(NOW.equals("1")){
            // A WeChat scheme URL is not shown in the WebView: it is opened by whichever app
            // handles it and this screen closes. Any other URL is loaded again under a fresh
            // client.
            if (mPath.startsWith(PAY_WX)) {
                Intent wxIntent = new Intent("android.intent.action.VIEW", Uri.parse((mPath)));
                wxIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                startActivity(wxIntent);
                finish();
            } else {
                mWeb_Recharge.loadUrl(mPath);

                mWeb_Recharge.setWebViewClient(new SampleWebViewClient());
            }
        }


        mWeb_Recharge.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Consumed only while the WebView has focus and history to go back to;
                    // otherwise the key falls through to onKeyDown below, which closes the page.
                    if (keyCode == KeyEvent.KEYCODE_BACK && mWeb_Recharge.canGoBack()) {
                        mWeb_Recharge.goBack();
                        return true;
                    }
                }
                return false;
            }
        });
    }


    public class JavascriptInterfaces {
        /**
         * 定义JS需要调用的方法 被JS调用的方法必须加入@JavascriptInterface注解
         */
        public JavascriptInterfaces(Context con) {
        }

        @JavascriptInterface
        public void openImage(String img) {
            finish();
        }

    }

    private class SampleWebViewClient extends WebViewClient {
        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("shouldOverrideUrlLoading url : " + url);
            // Once the activity is finishing, the WebView reference is dropped and the timer
            // cancelled so no further auto-close runs.
            if (isDestroyed() || isFinishing()) {
                Log.e("already close");
                mWeb_Recharge = null;
                if(timer!=null)
                timer.cancel();
                return super.shouldOverrideUrlLoading(view, url);
            } else {
                if (parseAlipayScheme(url)) {//解析出协议scheme
                    Uri uri = Uri.parse(url);//再解Uri转为HREF
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
					startActivity(intent);
					finish();
                    return true;
                } else if (url.startsWith(PAY_WX)) {
                    Intent wxIntent = new Intent("android.intent.action.VIEW",
                            Uri.parse((url)));
                    wxIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                    startActivity(wxIntent);
                    finish();
                    return false;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            if (isDestroyed() || isFinishing()) {
                Log.e("already close");
                mWeb_Recharge = null;
                if(timer!=null)
                timer.cancel();
            } else {
                super.onPageFinished(view, url);
                Log.e("onPageFinished : " + url);
                // Payment-app URLs are skipped because the user has left for the external app. For
                // other pages, e.g. a result page, the activity closes itself 8000 ms later if it
                // is still in front.
                if (!url.startsWith("weixin:")&&!url.contains("alipay")) {
                    if (timer == null)
                        timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (isTopActivity(WebReActivity.class)) {
                                Log.e("top");
                                LoadingDialog.cancelDialogForLoading();
                                finish();
                            } else {
                                Log.e("not top");
                                // Cancels only this task, not the shared timer, so a later page
                                // load can still schedule another.
                                this.cancel();
                            }
                        }
                    }, 8 * 1000);
                }
                openImage();
            }
        }

        /**
         * 检查当前应用包名的Activity是否处于前台显示状态
         *
         * @return true为处于前台显示
         */
        private boolean isTopActivity(Class activity) {
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            // Looks only at the most recent task's top activity and matches by substring of the
            // class name.
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            ComponentName cn = tasks.get(0).topActivity;
            return cn.getClassName().contains(activity.getName());

        }

        private boolean parseAlipayScheme(String url) {
            return url.contains(PAY_AL);
        }

    }

    /**
     * Attaches a click handler to the first <a> element on the current page; tapping it calls the
     * bridge's openImage, which finishes the activity.
     */
    private void openImage() {
        mWeb_Recharge
                .loadUrl("javascript:(function(){"
                        + "var objs = document.getElementsByTagName(\"a\");"
                        + "objs[0].onclick=function(){"
                        + "window.imagelistner.openImage(this.src);  " +
                        "}" +
                        "})()");
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onBackPressed() {
        super.onBackPressed();
        Log.i("onBackPressed:");
        mWeb_Recharge.setBackground(null);
        finish();
        // Posted after finish so listeners learn the payment was abandoned; onKeyDown posts the
        // same event.
        EventBus.getDefault().post(new PayResultEvent(33, "pay cancal"));
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("OnKeyDown:" + keyCode);
        // Back is consumed here at key-down, so closing and the cancel event happen without
        // waiting for onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mWeb_Recharge.setBackground(null);
            finish();
            EventBus.getDefault().post(new PayResultEvent(33, "pay cancal"));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer!=null)
            timer.cancel();
        Log.i("webReActivity onDestroy:");
        // Dismisses the loading dialog shown in onCreate when the activity is destroyed, even if
        // the auto-close timer never fired.
        LoadingDialog.cancelDialogForLoading();
    }
}
