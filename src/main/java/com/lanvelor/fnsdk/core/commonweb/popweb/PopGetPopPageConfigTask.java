/*
 * Fetches the pop-up page response for a game from the inline page API off the main thread, then
 * reports it and opens it on the UI thread. The constructor builds the request parameters once.
 * doInBackground performs the GET and folds the outcome into a WebConfig state code. onPostExecute
 * turns that code into a listener callback and, on success with the native web type, starts
 * PopFNWebActivity. The activity reference is held only until onPostExecute returns, and it is
 * cleared on both of its exit paths.
 */
package com.lanvelor.fnsdk.core.commonweb.popweb;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.lanvelor.fnsdk.core.FNInfo;
import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNException;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNUtility;
import com.lanvelor.fnsdk.core.entity.SsjjFNParameters;
import com.lanvelor.fnsdk.lang.SsjjFNLang;

public class PopGetPopPageConfigTask extends AsyncTask<Void, Void, PopGetPopPageConfigTask.WebConfig> {
    public static final int WEB_TYPE_ANDROID = 1; //原生窗口
    public static final int WEB_TYPE_X5 = 2; //X5内核

    private Activity activity;
    private SsjjFNListener listener;

    private String clientId;

    private SsjjFNParameters params;

    private int webType;

    public PopGetPopPageConfigTask(Activity activity, String clientId, int webType, SsjjFNListener listener) {
        this.activity = activity;
        this.clientId = clientId;
        this.webType = webType;
        this.listener = listener;

        this.params = new SsjjFNParameters();
        params.add("client_id", clientId);//游戏id
        params.add("fnpid", FNInfo.getFNPid());
        params.add("fnpidraw", FNInfo.getRawFNPid());
        params.add("did", FNInfo.getDeviceId(activity));
        params.add("device", FNInfo.getDeviceName());
    }

    /**
     * 获取弹窗Url
     */
    private String getInlinePageUrl() {
        // Later assignments override earlier ones. The URL_FNAPI concatenation wins whenever it
        // succeeds, URL_FNS is used when only it succeeds, and this literal remains only when both
        // lookups throw.
        String url = "http://fnsdk.example/sdk/api/inlinepage.php";

        try{
            url = SsjjFNLang.URL_FNS + "sdk/api/inlinepage.php";
        }catch(Throwable e){
        }

        try{
            url = SsjjFNLang.concat(SsjjFNLang.URL_FNAPI,"sdk/api/inlinepage.php");
        }catch(Throwable e){
        }

        return url;
    }

    @Override
    protected WebConfig doInBackground(Void... params) {
        // State codes: 0 means a non-empty response held in result, 1 means an empty response, and
        // 2 means a request failure with its message held in result.
        WebConfig result = new WebConfig();

        try {
            String retStr = SsjjFNUtility.openUrl(activity, getInlinePageUrl(), "GET", this.params);
            LogUtil.i("onPostExecut result is " + retStr);
            if (TextUtils.isEmpty(retStr)) {
                result.state = 1;
                retStr = "";
            } else {
                result.state = 0;
            }

            result.result = retStr;
        } catch (SsjjFNException e) {
            e.printStackTrace();

            String message = e.getMessage();
            // Falls back to a fixed message so the listener never receives an empty failure text.
            if (TextUtils.isEmpty(message)) {
                message = "获取网页失败";
            }
            result.state = 2;
            result.result = message;
        }

        return result;
    }

    @Override
    protected void onPostExecute(WebConfig result) {
        if (isCancelled()) {
            activity = null;
            return;
        }

        if (result.state == 1) {
            if (listener != null) {
                listener.onCallback(1, "获取网页为空", new SsjjFNParams());
            }
        } else if (result.state == 2) {
            if (listener != null) {
                String message = result.result;
                listener.onCallback(1, message, new SsjjFNParams());
            }
        } else if (result.state == 0) {
            if (listener != null) {
                listener.onCallback(0, "获取网页成功，正在打开网页", new SsjjFNParams());
            }
            String retStr = result.result;
            // Any configuration other than landscape, including undefined, maps to portrait, so
            // the new activity keeps the current screen shape.
            int screenOrientation = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

            // Only the native type opens a page; WEB_TYPE_X5 still gets the success callback, but
            // nothing is launched.
            if (webType == WEB_TYPE_ANDROID) {
                PopFNWebActivity.startActivity(activity, retStr, screenOrientation);
            }
        }

        activity=null;
    }


    public class WebConfig {
        /**
         * Defaults to the empty-response state, so an unfilled instance reads as a failure.
         */
        public int state = 1;
        public String result = "";
    }

}
