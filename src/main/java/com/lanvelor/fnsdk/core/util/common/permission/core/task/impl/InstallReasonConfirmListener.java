/*
 * Agree-button handler for the explanation dialog of RequestInstallReasonTask: the click is logged
 * and the task proceeds through nextTask, so accepting simply advances it.
 */
package com.lanvelor.fnsdk.core.util.common.permission.core.task.impl;

import android.content.DialogInterface;

import com.lanvelor.fnsdk.core.LogUtil;

class InstallReasonConfirmListener implements DialogInterface.OnClickListener {

    final RequestInstallReasonTask task;

    InstallReasonConfirmListener(RequestInstallReasonTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LogUtil.i("点击了同意");
        this.task.nextTask();
    }
}
