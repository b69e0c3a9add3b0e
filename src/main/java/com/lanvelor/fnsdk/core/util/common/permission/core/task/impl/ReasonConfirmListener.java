/*
 * Agree-button handler for RequestReasonTask's explanation dialog: the click is logged and the
 * task proceeds by calling its nextTask.
 */
package com.lanvelor.fnsdk.core.util.common.permission.core.task.impl;

import android.content.DialogInterface;

import com.lanvelor.fnsdk.core.LogUtil;

class ReasonConfirmListener implements DialogInterface.OnClickListener {

    final RequestReasonTask task;

    ReasonConfirmListener(RequestReasonTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LogUtil.i("点击了同意");
        this.task.nextTask();
    }
}
