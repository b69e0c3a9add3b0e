/*
 * Base for report adapters that turns most LogReportBuild hooks into no-ops, so a subclass
 * overrides only the events it cares about. Seven hooks stay abstract: onGetOrderReport,
 * onResumeReport, onLoginReport, onRegisterReport, onRegisterErrorReport, onPayReport and
 * initLogReport. LogReportUtils loads subclasses by reflection and keeps them in a list, so each
 * subclass needs a public no-argument constructor.
 */
package com.fendatro.logreport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.fendatro.PayParams;
import com.fendatro.UserExtraData;

import java.util.Map;

public abstract class LogReportAdapter extends LogReportBuild {

    public LogReportAdapter() {
        super();
    }

    @Override
    public void onPauseReport(Activity dopayActivity) {

    }

    @Override
    public void onCreateReport(Context dopayActivity) {

    }

    @Override
    public void onLogoutReport() {

    }

    @Override
    public void onRetainReport(Context dopayActivity) {

    }

    @Override
    public void onEventReport(Object mPayParams) {

    }

    /**
     * Protected hooks are still called by LogReportUtils, which works because it shares this
     * package.
     */
    @Override
    protected void onNewIntentReport(Intent intent) {

    }

    @Override
    protected void onStopReport(Activity dopayActivity) {

    }

    @Override
    protected void onDestroyReport(Activity dopayActivity) {

    }

    @Override
    protected void onRestartReport(Activity dopayActivity) {

    }

    @Override
    public void onConfigurationChangedReport(Configuration config) {

    }

    @Override
    public void onSaveInstanceStateReport(Bundle bundle) {

    }

    @Override
    public void onActivityResultReport(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onExitResult() {

    }

    @Override
    public void submitExtendData(Activity activity, UserExtraData extraData) {

    }

    /**
     * Not declared in LogReportBuild; LogReportUtils.onPayReportEmulate calls it on each loaded
     * adapter, and here it does nothing.
     */
    public void onPayEmulatedReport(PayParams payParams, String doIs, boolean isSuccess) {

    }

    @Override
    public void setDataCallback(IReportObserver iReportObserver) {

    }

    @Override
    public void setDataObeject(Object object) {

    }

    @Override
    public void setData(Map<String, Object> map) {

    }

    @Override
    public void onReportInterval(String route, Object... json) {

    }

    @Override
    public void onReportRightNow(String route, Object... json) {

    }

    @Override
    public void retSetUrl() {

    }

    @Override
    public void onRequestPermissionResultReport(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * Returning null here lets LogReportUtils.getAd_id return null rather than its empty-string
     * default when this adapter is last in the list.
     */
    @Override
    public String getAd_ID() {
        return null;
    }

    @Override
    public String getMedia_app_id() {
        return null;
    }
}
