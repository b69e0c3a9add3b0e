/*
 * Refuse-button handler for RequestReasonTask's explanation dialog, which ends the request instead
 * of advancing it.
 */
package com.lanvelor.fnsdk.core.util.common.permission.core.task.impl;

import android.content.DialogInterface;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.util.common.permission.core.PermissionControl;

class ReasonDenyListener implements DialogInterface.OnClickListener {

    final PermissionControl.PermissionBuilder builder;
    final RequestReasonTask task;

    ReasonDenyListener(RequestReasonTask task, PermissionControl.PermissionBuilder builder) {
        this.task = task;
        this.builder = builder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LogUtil.i("点击了拒绝");
        this.task.finish();
    }
}
