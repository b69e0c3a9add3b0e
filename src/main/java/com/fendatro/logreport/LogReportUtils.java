/*
 * Central facade that loads report adapters by reflection, keeps them in one list and forwards
 * each lifecycle, login, register, pay and event call to every adapter in list order.
 * initLogReport must run first: before it the list is null and most forwarding methods silently do
 * nothing. Responses coming back from adapters go through the observer installed by
 * setLogReportCallback, which opens the fcm dialog on the UI thread or hands custom_msg data to
 * CustomMsgBus. Separate methods post login, pay and generic errors straight over HTTP without
 * involving the adapters.
 */
package com.fendatro.logreport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.fendatro.PayParams;
import com.fendatro.SDK;
import com.fendatro.UserExtraData;
import com.fendatro.basecommonlibrary.model.HeartCallbackWraper;
import com.fendatro.sdk.account.custommsg.CustomMsgBus;
import com.fendatro.sdk.dialog.AuthenticationNoticeDialogn;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.model.HttpBaseResult;
import com.fendatro.sdk.model.LoginReturn;
import com.fendatro.sdk.net.http.Callback;
import com.fendatro.sdk.net.service.BaseService;
import com.fendatro.sdk.utils.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class LogReportUtils {

    /**
     * Type codes sent as the type parameter of error posts; onLoginErrorReport sends 1 and
     * doPayErrorReport sends 2.
     */
    public static final String LOGINERRORDATACODE = "1";
    public static final String PAYERRORDATACODE = "2";
    public static final String CRASHHANDLERCODE = "3";

    private static LogReportUtils defaultInstance = null;
    /**
     * Null until initLogReport runs, then a list holding one adapter per class that loaded; it may
     * be empty.
     */
    private ArrayList<LogReportAdapter> reportSDK = null;


    /**
     * Lazily creates the shared instance, checking again inside a lock on the class before
     * construction.
     */
    public static LogReportUtils getDefault() {
        if (defaultInstance == null) {
            synchronized (LogReportUtils.class) {
                if (defaultInstance == null) {
                    defaultInstance = new LogReportUtils();
                }
            }
        }
        return defaultInstance;
    }


    /**
     * Silently does nothing before initLogReport; each adapter is called in load order.
     */
    public void getOrderReport(PayParams mPayParams) {
        if (reportSDK != null) {
            for (int i = 0; i < reportSDK.size(); i++) {
                reportSDK.get(i).onGetOrderReport(mPayParams);
            }
        }
    }

    /**
     * Logs instead of returning silently when adapters are not loaded, unlike most forwarders
     * here.
     */
    public void onEventReport(Object obj) {

        if (reportSDK != null) {
            for (int i = 0; i < reportSDK.size(); i++) {
                reportSDK.get(i).onEventReport(obj);
            }
        } else {
            Log.e("onEventReport() reportSDK is null");
        }
    }

    /**
     * Posts url, control and content to the error-log endpoint with the current user's name and
     * id, each sent as an empty string when there is no user or the value is empty. The callback
     * only logs on success; failures are dropped.
     */
    public void errorReport(final String url, final String doIs, final String errorMsg) {
        // Skips requests whose url is the error-log endpoint itself, so a failure of this post is
        // not reported again to the same place.
        if (!url.startsWith(BaseService.getURL_ERRORLOG())) {
            HttpUtils.getInstance().postERRORLOG_URL()
                    .addParams("url", url).addParams("content", errorMsg)
                    .addParams("control", doIs).addParams("uname", SDK.getInstance().getUser() != null && !TextUtils.isEmpty(SDK.getInstance().getUser().getUsername()) ? SDK.getInstance().getUser().getUsername() : "")
                    .addParams("uid", SDK.getInstance().getUser() != null && !TextUtils.isEmpty(SDK.getInstance().getUser().getUserID()) ? SDK.getInstance().getUser().getUserID() : "").build()
                    .execute(new Callback<HttpBaseResult>(HttpBaseResult.class) {
                        @Override
                        protected void onError(int ret, String msg, String requestId) {
                        }

                        @Override
                        protected void onNext(HttpBaseResult bean) {
                            Log.e("错误上报成功:\ndo = " + doIs + "\nurl : " + url + "\n返回的json ：" + errorMsg);
                        }
                    });
        }
    }

    /**
     * Public entry for loading adapters; only the first call has any effect.
     */
    public void initLogReport(Context dopayActivity) {
        initLogReportSDK(dopayActivity);
    }

    /**
     * Tries each class name in order; a name whose class is absent or cannot be instantiated is
     * printed and skipped, so the list ends up with one adapter per class that loaded.
     */
    private void initLogReportSDK(Context dopayActivity) {
        String[] refelectarrays = {
                "com.fendatro.logreport.heartbeat.LogReportSDK",
                "com.fendatro.logreport.sdk.LogReportSDK"
        };
        // The list is assigned before loading, so later calls return at once even if no class
        // loaded; a missing class is never retried.
        if (reportSDK == null) {

            reportSDK = new ArrayList<LogReportAdapter>();
            for (int i = 0; i < refelectarrays.length; i++) {
                Class<?> logReportSDK;
                try {
                    logReportSDK = Class.forName(refelectarrays[i]);
                    // newInstance needs an accessible no-argument constructor; a loaded class that
                    // is not a LogReportAdapter throws ClassCastException, which is not caught and
                    // leaves earlier adapters in the list.
                    LogReportAdapter logReportAdapter = (LogReportAdapter) logReportSDK.newInstance();
                    Log.i("logReportSDK is " + logReportSDK.getName());
                    // Added before initLogReport, so the adapter stays listed even if its init
                    // throws; the observer is attached only after init returns.
                    reportSDK.add(logReportAdapter);
                    logReportAdapter.initLogReport(dopayActivity);
                    setLogReportCallback(logReportAdapter);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void setLogReportCallback(LogReportAdapter logReportAdapter) {
        logReportAdapter.setDataCallback(new IReportObserver() {
            @Override
            public void onDataBack(final HeartCallbackWraper wraper) {
                // Wrappers with empty data or type are dropped; what happens next depends on the
                // wrapper's thread name rather than the thread this runs on.
                if (!TextUtils.isEmpty(wraper.getData()) && !TextUtils.isEmpty(wraper.getType())) {
                    if (wraper.getThreadName() != null && wraper.getThreadName().equals("main")) {
                        // Requires SDK.getInstance().getActivity() to be non-null; the fcm work is
                        // posted to that activity's UI thread.
                        SDK.getInstance().getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(wraper.getType().equals("fcm")){
                                    // openFCM's boolean result is pushed to every adapter through
                                    // setData as use_heart, 1 for true and 0 for false.
                                    boolean isContinue = AuthenticationNoticeDialogn.getInstance().openFCM(wraper.getData());
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("use_heart", isContinue ? 1 : 0);
                                    setData(map);
                                }
                            }
                        });
                    } else {
                        // Off the main-thread path only custom_msg is handled, and it is
                        // dispatched on the current thread; an fcm wrapper without thread name
                        // main, or a custom_msg one with it, is ignored.
                        if(wraper.getType().equals("custom_msg")){
                            CustomMsgBus.build().invoke(wraper);
                        }
                    }
                }
            }
        });
    }


    private int index = 0;
    String[] array = new String[]{
            "{\"ret\":1,\"msg\":\"complete\",\"info\":{\"is_sm_pop\":1,\"use_heart\":1,\"can_login\":1,\"rule\":\"NO_REAL_NAME_00\",\"sm_message\":\"23213123123123213213123213231232131321312323\",\"sm_buttons\":[\"btn_autonym\",\"btn_submit_logout\"]},\"lists\":[]}",
            "{\"ret\":1,\"msg\":\"complete\",\"info\":{\"is_sm_pop\":1,\"use_heart\":1,\"can_login\":1,\"rule\":\"NO_REAL_NAME_00\",\"sm_message\":\"亲爱的玩家，您好!\\n根据国家新闻出版署《关于防止未成年人沉迷网络游戏的通知》规定，您的体验时间已经结束，继续游戏请进行实名认证\",\"sm_buttons\":[\"btn_submit_close_dialog\"]},\"lists\":[]}"
    };

    private void test() {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                final String s = array[0];
                index++;
                if (index > 1) {
                    index = 0;
                }
                SDK.getInstance().getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("test息屏");
                        AuthenticationNoticeDialogn.getInstance().openFCM(s);
                    }
                });
            }
        }, 1000 * 30);
    }

    /**
     * 日志上报 轮询提交
     */
    public void onReportInterval(String route,Object ...json) {
        // Returns without effect before initLogReport; the varargs array is passed through as one
        // array, not re-spread.
        if (reportSDK == null) return;
        for (LogReportAdapter adapter : reportSDK) {
            adapter.onReportInterval(route,json);
        }
    }

    /**
     * 日志上报 立即提交
     */
    public void onReportRightNow(String route,Object ...json) {
        // Same null guard and pass-through as onReportInterval, but for the immediate-submit path.
        if (reportSDK == null) return;
        for (LogReportAdapter adapter : reportSDK) {
            adapter.onReportRightNow(route,json);
        }
    }

    /**
     * 动态修改待提交的数据
     */
    public void setData(Map<String, Object> map) {
        // Has no null guard, so it needs initLogReport to have run first; each adapter gets the
        // same map instance.
        for (LogReportAdapter adapter : reportSDK) {
            adapter.setData(map);
        }
    }

    public void onCreateReport(Context dopayActivity) {
        if (reportSDK != null) {
            for (int i = 0; i < reportSDK.size(); i++) {
                reportSDK.get(i).onCreateReport(dopayActivity);
            }
        }
    }

    public void onLogoutReport() {
        if (reportSDK != null) {
            for (int i = 0; i < reportSDK.size(); i++) {
                reportSDK.get(i).onLogoutReport();
            }
        }
    }

    public void onResumeReport(Activity dopayActivity) {
        if (reportSDK != null) {
            for (int i = 0; i < reportSDK.size(); i++) {
                reportSDK.get(i).onResumeReport(dopayActivity);
            }
        }
    }

    public void onPauseReport(Activity dopayActivity) {
        if (reportSDK != null) {
            for (int i = 0; i < reportSDK.size(); i++) {
                reportSDK.get(i).onPauseReport(dopayActivity);
            }
        }
    }

    /**
     * Forwards to each adapter's onRegisterReport and logs when adapters are not loaded.
     */
    public void onRegisterSuccReport(Activity activity, String... paramss) {
        if (reportSDK != null) {
            for (int i = 0; i < reportSDK.size(); i++) {
                reportSDK.get(i).onRegisterReport(activity, paramss);
            }
        } else {
            Log.e("reportSDK is null");
        }
    }

    public void onRegisterErrorReport(int ret, String msg, String... paramss) {
        if (reportSDK != null) {
            for (int i = 0; i < reportSDK.size(); i++) {
                reportSDK.get(i).onRegisterErrorReport(ret, msg, paramss);
            }
        }
    }

    public void onRetainReport(Context dopayActivity) {
        if (reportSDK != null) {
            for (int i = 0; i < reportSDK.size(); i++) {
                reportSDK.get(i).onRetainReport(dopayActivity);
            }
        }
    }

    public void onLoginReport(LoginReturn loginReturn) {
        if (reportSDK != null) {
            for (int i = 0; i < reportSDK.size(); i++) {
                reportSDK.get(i).onLoginReport(loginReturn);
            }
        }
    }

    /**
     * Called in load order; an exception from one adapter ends the loop, so later adapters are not
     * told.
     */
    public void onPayReport(PayParams mPayParams, String doIs, boolean isSuccess) {
        if (reportSDK != null) {
            for (int i = 0; i < reportSDK.size(); i++) {
                reportSDK.get(i).onPayReport(mPayParams, doIs, isSuccess);
            }
        }
    }

    /**
     * Calls onPayEmulatedReport, which exists only on LogReportAdapter and is a no-op unless a
     * subclass overrides it.
     */
    public void onPayReportEmulate(PayParams mPayParams, String doIs, boolean isSuccess) {
        if (reportSDK != null) {
            for (int i = 0; i < reportSDK.size(); i++) {
                reportSDK.get(i).onPayEmulatedReport(mPayParams, doIs, isSuccess);
            }
        }
    }

    public void onEventReport(Objects mPayParams) {
        if (reportSDK != null) {
            for (int i = 0; i < reportSDK.size(); i++) {
                reportSDK.get(i).onEventReport(mPayParams);
            }
        } else {
            Log.e("reportSDK is null");
        }
    }

    /**
     * This and the stop, destroy and restart forwarders reach protected hooks, allowed because
     * LogReportUtils is in the adapters' package.
     */
    public void onNewIntentReport(Intent intent) {
        if (reportSDK != null) {
            for (int i = 0; i < reportSDK.size(); i++) {
                reportSDK.get(i).onNewIntentReport(intent);
            }
        }
    }

    public void onStopReport(Activity dopayActivity) {
        if (reportSDK != null) {
            for (int i = 0; i < reportSDK.size(); i++) {
                reportSDK.get(i).onStopReport(dopayActivity);
            }
        }
    }

    public void onDestroyReport(Activity dopayActivity) {
        if (reportSDK != null) {
            for (int i = 0; i < reportSDK.size(); i++) {
                reportSDK.get(i).onDestroyReport(dopayActivity);
            }
        }
    }

    public void onRestartReport(Activity dopayActivity) {
        if (reportSDK != null) {
            for (int i = 0; i < reportSDK.size(); i++) {
                reportSDK.get(i).onRestartReport(dopayActivity);
            }
        }
    }

    public void onRequestPermissionResultReport(int requestCode, String[] permissions, int[] grantResults) {
        if (reportSDK != null) {
            for (int i = 0; i < reportSDK.size(); i++) {
                reportSDK.get(i).onRequestPermissionResultReport(requestCode, permissions, grantResults);
            }
        }
    }

    public void onConfigurationChangedReport(Configuration config) {
        if (reportSDK != null) {
            for (int i = 0; i < reportSDK.size(); i++) {
                reportSDK.get(i).onConfigurationChangedReport(config);
            }
        }
    }

    public void onSaveInstanceStateReport(Bundle bundle) {
        if (reportSDK != null) {
            for (int i = 0; i < reportSDK.size(); i++) {
                reportSDK.get(i).onSaveInstanceStateReport(bundle);
            }
        }
    }


    /**
     * Posts a pay error to the base endpoint with no callback. The url parameter joins url and
     * mParameters with a question mark, e.g. /pay and a=1&b=2 give /pay?a=1&b=2, and error_time is
     * the current epoch milliseconds as a string.
     */
    public void doPayErrorReport(String msg, String url, String mParameters) {
        HttpUtils.getInstance().postBASE_URL()
                .addParams("msg", msg)
                .addParams("url", url + "?" + mParameters)
                .addParams("type", PAYERRORDATACODE)
                .addParams("error_time", System.currentTimeMillis() + "")
                .build().execute();
    }

    /**
     * Same post as doPayErrorReport except the type is LOGINERRORDATACODE, 1.
     */
    public void onLoginErrorReport(String msg, String url, String mParameters) {
        HttpUtils.getInstance().postBASE_URL()
                .addParams("msg", msg)
                .addParams("url", url + "?" + mParameters)
                .addParams("type", LOGINERRORDATACODE)
                .addParams("error_time", System.currentTimeMillis() + "")
                .build().execute();
    }

    public void onExitResult() {
        if (reportSDK != null) {
            for (int i = 0; i < reportSDK.size(); i++) {
                reportSDK.get(i).onExitResult();
            }
        }
    }

    public void submitExtendData(Activity activity, UserExtraData extraData) {
        if (reportSDK != null) {
            for (int i = 0; i < reportSDK.size(); i++) {
                reportSDK.get(i).submitExtendData(activity, extraData);
            }
        }
    }

    /**
     * Forwards to each adapter's retSetUrl hook; the names differ but the call is one-to-one.
     */
    public void reSetUrl() {
        if (reportSDK != null) {
            for (int i = 0; i < reportSDK.size(); i++) {
                reportSDK.get(i).retSetUrl();
            }
        }
    }

    /**
     * Every adapter is queried but each result overwrites the last, so only the final adapter's
     * value is returned. With two adapters returning a and null, the result is null; with no
     * adapters or before initLogReport it is the empty string.
     */
    public String getAd_id() {
        String ad_id = "";
        if (reportSDK != null) {
            for (int i = 0; i < reportSDK.size(); i++) {
                ad_id = reportSDK.get(i).getAd_ID();
            }
        }
        return ad_id;
    }

    /**
     * Same last-adapter-wins rule as getAd_id, using getMedia_app_id.
     */
    public String getMedia_id() {
        String media_id = "";
        if (reportSDK != null) {
            for (int i = 0; i < reportSDK.size(); i++) {
                media_id = reportSDK.get(i).getMedia_app_id();
            }
        }
        return media_id;
    }
}
