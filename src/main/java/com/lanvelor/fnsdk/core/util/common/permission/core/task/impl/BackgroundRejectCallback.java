/*
 * Reject button of the background-permission dialog: nothing is requested, and the owning
 * RequestBackgroundPermission just moves on through its nextTask.
 */
package com.lanvelor.fnsdk.core.util.common.permission.core.task.impl;

import android.content.DialogInterface;

class BackgroundRejectCallback implements DialogInterface.OnClickListener {

    final RequestBackgroundPermission permission;


    BackgroundRejectCallback(RequestBackgroundPermission permission) {
        this.permission = permission;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.permission.nextTask();
    }
}
