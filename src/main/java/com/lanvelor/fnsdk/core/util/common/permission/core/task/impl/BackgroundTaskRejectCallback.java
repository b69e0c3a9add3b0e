/*
 * Reject-button handler for RequestBackgroundPermissionTask's dialog: it requests nothing and lets
 * the task continue by calling nextTask on it.
 */
package com.lanvelor.fnsdk.core.util.common.permission.core.task.impl;

import android.content.DialogInterface;

class BackgroundTaskRejectCallback implements DialogInterface.OnClickListener {

    final RequestBackgroundPermissionTask task;


    BackgroundTaskRejectCallback(RequestBackgroundPermissionTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.task.nextTask();
    }
}
