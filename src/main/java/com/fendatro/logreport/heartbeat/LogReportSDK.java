/*
 * Connects the adapter's lifecycle hooks to the Reporter heartbeat library. initLogReport sets up
 * logging and starts Reporter with the endpoint URLs. onCreateReport then registers the game
 * parameters, the OAID and a data observer, once per instance. onLoginReport and onLogoutReport
 * switch online state, and the isLogin flag keeps them alternating. setData applies server-sent
 * intervals and switches to the ReportAssemble held by TaskMaker. Data from Reporter is copied and
 * handed to the IReportObserver given through setDataCallback, so that callback must be set before
 * any data arrives.
 */
package com.fendatro.logreport.heartbeat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.fendatro.PayParams;
import com.fendatro.basecommonlibrary.model.HeartCallbackWraper;
import com.fendatro.logreport.IReportObserver;
import com.fendatro.logreport.LogReportAdapter;
import com.fendatro.reporter.ReportAssemble;
import com.fendatro.reporter.Reporter;
import com.fendatro.reporter.TaskMaker;
import com.fendatro.reporter.util.Logger;
import com.fendatro.reporter.util.UrlConfig;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.model.LoginReturn;
import com.fendatro.sdk.net.service.BaseService;
import com.fendatro.sdk.net.status.BaseInfo;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class LogReportSDK extends LogReportAdapter {

    /**
     * Receives forwarded heartbeat data; it is set only by setDataCallback, and onDataArrived
     * calls it directly, so it must be non-null by then.
     */
    IReportObserver iReportObserver;

    /**
     * True between a login report and the next logout report; it makes a repeated login or a
     * logout without a login only log.
     */
    private boolean isLogin;

    /**
     * Ensures the game parameters, OAID and observer are registered only on the first
     * onCreateReport call.
     */
    boolean isOnCreate;

    @Override
    public void initLogReport(Context context) {

        // The context is cast to Application, so passing an Activity or any other non-Application
        // context throws ClassCastException.
        Logger.init((Application) context);
        Logger.i("Reporter init begin");
        // The same four URL values are rebuilt in retSetUrl, so an endpoint change must be made in
        // both places.
        ReportAssemble reportAssemble = new ReportAssemble.Builder()
                .setDebug(true)
                .skipMemoryCache(true)
                .setUrlConfig(UrlConfig.createUriConfig(
                        "",
                        BaseService.COMMON_DOMAIN_BDLOGS + "/sdk/heart",
                        BaseService.COMMON_DOMAIN_FACE + "/api/index.php?c=Custom&a=getCustomData",
                        BaseService.COMMON_DOMAIN_BDLOGS + "/sdk/up_log/info"))
                .build();
        Reporter.init(context, reportAssemble, new TaskMaker.InitCallback() {
            @Override
            public void onSuccess() {
                Logger.i("Reporter init success");
            }
        });
        Logger.i("Reporter init end");
    }

    @Override
    public void onCreateReport(Context context) {
        if(!isOnCreate){
            isOnCreate=true;
            Reporter.setGameParam(new GameParam());
            // The OAID is read from BaseInfo at this moment; a value set there later is not passed
            // on by this call.
            Reporter.setOaid(BaseInfo.gOAId);
            Reporter.addBusObserver(new com.fendatro.reporter.observer.IReportObserver() {
                @Override
                public void onDataArrived(HeartCallbackWraper wraper) {
                    Log.i("onDataArrived result is " + wraper.getData());
                    // A fresh HeartCallbackWraper with the data, thread name and type copied over
                    // is forwarded, so the callback receives a different wrapper object from the
                    // one Reporter passed in.
                    HeartCallbackWraper copy = new HeartCallbackWraper();
                    copy.setData(wraper.getData());
                    copy.setThreadName(wraper.getThreadName());
                    copy.setType(wraper.getType());
                    iReportObserver.onDataBack(copy);
                }
            });
        }

    }

    @Override
    public void setDataCallback(IReportObserver callback) {
        this.iReportObserver = callback;
    }

    @Override
    public void onResumeReport(Activity activity) {

    }

    @Override
    public void onRegisterReport(Activity activity, String... args) {

    }


    @Override
    public void onLoginReport(LoginReturn loginReturn) {
        Logger.i("onLoginReport");
        // A second login while already logged in only logs an exception's text; nothing is thrown
        // and no state changes.
        if (isLogin) {
            Logger.i(new Exception("has already invoke onLoginReport,can't do it again").toString());
        } else {
            isLogin = true;
            // The fcm value is set only when that object is present, and string concatenation
            // turns its login value into text.
            if (loginReturn.getInfo().getYs_wz_0001() != null) {
                Reporter.setFcm(loginReturn.getInfo().getYs_wz_0001().getLogin() + "");
            }
            // The user id and name are set first, then online, custom-message online and app info
            // are reported in that order.
            Reporter.setUserUniqueId(loginReturn.getInfo().getUid(), loginReturn.getInfo().getUname());
            Reporter.onLine();
            Reporter.customMsgOnline();
            Reporter.onAppInfo();
        }
    }

    @Override
    public void onGetOrderReport(PayParams mPayParams) {

    }

    @Override
    public void onPayReport(PayParams twPayParams, String payChannel, boolean is_success) {

    }

    @Override
    public void onRegisterErrorReport(int ret, String errorMsg, String... arg) {
    }

    @Override
    public void onLogoutReport() {
        if (!isLogin) {
            Logger.i(new Exception("has already invoke onLogoutReport,can't do it again").toString());
        } else {
            // Clearing the flag lets the next onLoginReport run its full sequence again.
            isLogin = false;
            Reporter.offLine();
            Reporter.offCustomMsgLine();
        }
    }

    @Override
    public void setDataObeject(Object obeject) {

    }

    @Override
    public void setData(Map<String, Object> params) {
        // A null map is ignored, and each key below is optional and handled independently.
        if (params != null) {
            if (params.get("heart_time") != null) {
                // The value must be an Integer, or the cast throws ClassCastException; seconds
                // become milliseconds, for example 30 gives 30000, and 0 leaves the session time
                // unchanged.
                int seconds = (int) params.get("heart_time");
                if (seconds != 0)
                    TaskMaker.getInstance().getReportAssemble().setSessionTime(TimeUnit.SECONDS.toMillis(seconds));
            }

            if (params.get("use_heart") != null) {
                int use_heart = (int) params.get("use_heart");
                // Only 1 or 0 change the heartbeat switch; any other value leaves it as it was.
                if (use_heart == 1) {
                    TaskMaker.getInstance().getReportAssemble().setUseheart(true);
                } else if (use_heart == 0) {
                    TaskMaker.getInstance().getReportAssemble().setUseheart(false);
                }
            }
            if (params.get("heart_message_status") != null) {
                int use_msg = (int) params.get("heart_message_status");
                // Unlike use_heart, any value other than 1 turns this off.
                if (use_msg == 1) {
                    TaskMaker.getInstance().getReportAssemble().setUseMsg(true);
                } else {
                    TaskMaker.getInstance().getReportAssemble().setUseMsg(false);
                }
            }
            if (params.get("heart_custom_status") != null) {
                int use_custom = (int) params.get("heart_custom_status");
                if (use_custom == 1) {
                    TaskMaker.getInstance().getReportAssemble().setUseCustom(true);
                } else {
                    TaskMaker.getInstance().getReportAssemble().setUseCustom(false);
                }
            }
            if (params.get("customMsg_heart_time") != null) {

                // Casting Object to long requires a Long, so an Integer here throws
                // ClassCastException; for example 60 seconds becomes 60000 ms, and 0 is ignored.
                long ttime = (long) params.get("customMsg_heart_time");
                if (ttime != 0)
                    TaskMaker.getInstance().getReportAssemble().setCustomerAndMsgCenterTime(TimeUnit.SECONDS.toMillis(ttime));
            }
            if (params.get("appsInfo_time") != null) {
                long appsInfoTime = (long) params.get("appsInfo_time");
                // Only positive values apply, and unlike the other intervals the value is passed
                // on without a seconds-to-milliseconds conversion.
                if(appsInfoTime>0){
                    TaskMaker.getInstance().getReportAssemble().setAppsInfoInternalTime(appsInfoTime);
                }
            }
        }
    }

    @Override
    public void retSetUrl() {
        // Rebuilds the same endpoint set as initLogReport from the current BaseService domains and
        // hands it to Reporter.
        Reporter.reSetUrl(UrlConfig.createUriConfig("", BaseService.COMMON_DOMAIN_BDLOGS + "/sdk/heart", BaseService.COMMON_DOMAIN_FACE + "/api/index.php?c=Custom&a=getCustomData",
                BaseService.COMMON_DOMAIN_BDLOGS + "/sdk/up_log/info"));
    }

    @Override
    public void onReportInterval(String msg, Object... params) {
        // Passes the message and arguments unchanged to Reporter's interval reporting;
        // onReportRightNow below does the same for immediate reporting.
        Reporter.reportInterval(msg, params);

    }

    @Override
    public void onReportRightNow(String msg, Object... params) {
        Reporter.reportRightNow(msg, params);
    }
}
