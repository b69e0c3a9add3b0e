/*
 * Refuse-button handler for RequestInstallReasonTask's explanation dialog. Unlike the agree path,
 * it does not advance the task: after logging the click, it denies every checked permission and
 * finishes the request.
 */
package com.lanvelor.fnsdk.core.util.common.permission.core.task.impl;

import android.content.DialogInterface;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.util.common.permission.core.PermissionControl;

class InstallReasonDenyListener implements DialogInterface.OnClickListener {

    final PermissionControl.PermissionBuilder builder;
    final RequestInstallReasonTask task;

    InstallReasonDenyListener(RequestInstallReasonTask task, PermissionControl.PermissionBuilder builder) {
        this.task = task;
        this.builder = builder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LogUtil.i("点击了拒绝");
        this.task.denyAllAndFinish(this.builder);
    }
}
