/*
 * Click handler for the accept button of the background-permission dialog owned by
 * RequestBackgroundPermission. A click requests the builder's second permission set under request
 * code 1002 and hands over the stored task, so whoever performs the request can resume it.
 */
package com.lanvelor.fnsdk.core.util.common.permission.core.task.impl;

import android.app.Activity;
import android.content.DialogInterface;

import com.lanvelor.fnsdk.core.util.common.permission.core.PermissionConfig;
import com.lanvelor.fnsdk.core.util.common.permission.core.PermissionControl;
import com.lanvelor.fnsdk.core.util.common.permission.core.activity.FNGrantActivityImpl;
import com.lanvelor.fnsdk.core.util.common.permission.core.task.BaseChainTask;

class BackgroundAcceptCallback implements DialogInterface.OnClickListener {

    final BaseChainTask task;
    final Activity activity;
    final PermissionControl.PermissionBuilder builder;
    final RequestBackgroundPermission permission;


    BackgroundAcceptCallback(RequestBackgroundPermission permission, PermissionControl.PermissionBuilder builder, Activity activity, BaseChainTask task) {
        this.permission = permission;
        this.builder = builder;
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A caller-supplied requestPermissionListener takes over the whole request; only without
        // one is the built-in FNGrantActivity started, with null in its second argument.
        if (builder.requestPermissionListener != null) {
            builder.requestPermissionListener.onRequestPermission(activity, PermissionConfig.REQUEST_BACKGROUND_PERMISSION_CODE, this.task, builder.secondRequestPermissions, builder);
        } else {
            FNGrantActivityImpl.startFNGrantActivity(activity, null, PermissionConfig.REQUEST_BACKGROUND_PERMISSION_CODE, this.task, builder.secondRequestPermissions, builder);
        }
    }
}
