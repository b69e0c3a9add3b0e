/*
 * Declares the full set of reporting hooks that LogReportUtils fans out to: activity lifecycle and
 * permission callbacks, login, register, order and pay results, custom events, and a data channel
 * to push extra fields and receive responses. Implementations are created by reflection, set up
 * through initLogReport, then given an IReportObserver through setDataCallback.
 */
package com.fendatro.logreport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.fendatro.PayParams;
import com.fendatro.UserExtraData;
import com.fendatro.sdk.model.LoginReturn;

import java.util.Map;

public abstract class LogReportBuild {


    /**
     * Receives the PayParams passed to LogReportUtils.getOrderReport.
     */
    public abstract void onGetOrderReport(PayParams mPayParams);

    public abstract void onResumeReport(Activity dopayActivity);

    public abstract void onPauseReport(Activity dopayActivity);

    public abstract void onCreateReport(Context dopayActivity);

    public abstract void onLoginReport(LoginReturn loginReturn);

    public abstract void onLogoutReport();

    public abstract void onRegisterReport(Activity activity, String... paramss);

    public abstract void onRegisterErrorReport(int ret, String msg, String... paramss);

    public abstract void onPayReport(PayParams payParam, String doIs, boolean isSuccess);

    public abstract void onRetainReport(Context dopayActivity);

    public abstract void onEventReport(Object mPayParams);

    /**
     * The protected hooks below are invoked by LogReportUtils from the same package, not by
     * outside callers.
     */
    protected abstract void onNewIntentReport(Intent intent);

    protected abstract void onStopReport(Activity dopayActivity);

    protected abstract void onDestroyReport(Activity dopayActivity);

    protected abstract void onRestartReport(Activity dopayActivity);


    public abstract void onConfigurationChangedReport(Configuration config);

    public abstract void onSaveInstanceStateReport(Bundle bundle);

    public abstract void onActivityResultReport(int requestCode, int resultCode, Intent data);

    /**
     * LogReportUtils calls this once per adapter, right after construction and before
     * setDataCallback, so an adapter cannot rely on having its observer during init.
     */
    public abstract void initLogReport(Context dopayActivity);

    public abstract void onExitResult();

    public abstract void submitExtendData(Activity activity, UserExtraData extraData);

    public abstract String getAd_ID();

    public abstract String getMedia_app_id();

    /**
     * The observer handed in by LogReportUtils acts only on HeartCallbackWraper values whose data
     * and type are non-empty and whose type is fcm or custom_msg.
     */
    public abstract void setDataCallback(IReportObserver iReportObserver);
    /**
     * 设置跟心跳数据一起上报的数据
     */
    public abstract void setDataObeject(Object obeject);

    /**
     * 动态修改待提交的数据
     */
    public abstract void setData(Map<String, Object> map);

    /**
     * 日志上报 轮询提交
     */
    public abstract void onReportInterval(String route,Object ...json);

    /**
     * 日志上报 立即提交
     */
    public abstract void onReportRightNow(String route,Object ...json);

    public abstract void retSetUrl();

    public abstract void onRequestPermissionResultReport(int requestCode, String[] permissions, int[] grantResults);
}
