/*
 * Accept-button handler for the dialog shown by RequestBackgroundPermissionTask. A click requests
 * builder.secondRequestPermissions with request code 1002 and passes along the stored task so the
 * grant result can resume it.
 */
package com.lanvelor.fnsdk.core.util.common.permission.core.task.impl;

import android.app.Activity;
import android.content.DialogInterface;

import com.lanvelor.fnsdk.core.util.common.permission.core.PermissionConfig;
import com.lanvelor.fnsdk.core.util.common.permission.core.PermissionControl;
import com.lanvelor.fnsdk.core.util.common.permission.core.activity.FNGrantActivityImpl;
import com.lanvelor.fnsdk.core.util.common.permission.core.task.BaseChainTask;

class BackgroundTaskAcceptCallback implements DialogInterface.OnClickListener {

    final BaseChainTask task;
    final Activity activity;
    final PermissionControl.PermissionBuilder builder;
    final RequestBackgroundPermissionTask permission;


    BackgroundTaskAcceptCallback(RequestBackgroundPermissionTask permission, PermissionControl.PermissionBuilder builder, Activity activity, BaseChainTask task) {
        this.permission = permission;
        this.builder = builder;
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // When the builder carries a requestPermissionListener, that listener performs the request
        // itself; only without one does the code launch FNGrantActivity, passing null as the
        // second argument.
        if (builder.requestPermissionListener != null) {
            builder.requestPermissionListener.onRequestPermission(activity, PermissionConfig.REQUEST_BACKGROUND_PERMISSION_CODE, this.task, builder.secondRequestPermissions, builder);
        } else {
            FNGrantActivityImpl.startFNGrantActivity(activity, null, PermissionConfig.REQUEST_BACKGROUND_PERMISSION_CODE, this.task, builder.secondRequestPermissions, builder);
        }
    }
}
