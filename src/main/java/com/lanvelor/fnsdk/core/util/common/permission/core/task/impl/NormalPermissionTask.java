/*
 * Starts the first round of runtime requests for the builder's firstRequestPermissions. It goes
 * through the builder's listener when one is set, otherwise through FNGrantActivityImpl, passing
 * the normal request code and this task. A missing builder or activity ends the chain instead.
 */
package com.lanvelor.fnsdk.core.util.common.permission.core.task.impl;

import android.app.Activity;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.util.common.permission.core.PermissionConfig;
import com.lanvelor.fnsdk.core.util.common.permission.core.PermissionControl;
import com.lanvelor.fnsdk.core.util.common.permission.core.activity.FNGrantActivityImpl;
import com.lanvelor.fnsdk.core.util.common.permission.core.task.BaseChainTask;

/**
 * @desc : 发起权限申请
 */
public class NormalPermissionTask extends BaseChainTask {

    public NormalPermissionTask(PermissionControl.PermissionBuilder permissionBuilder) {
        super(permissionBuilder);
    }

    @Override
    public void doTask(PermissionControl.PermissionBuilder builder) {
        super.doTask(builder);

        if (builder != null) {
            Activity pRequestActivity = builder.activity;
            if (pRequestActivity == null) {
                LogUtil.i("请求权限参数非参,activity为空，任务名：" + getTaskName());
                finish();
                return;
            }

            if (builder.requestPermissionListener != null) {
                // After CheckPermissionTask has run on SDK 30 or higher, background location is
                // not in this set, because it was moved to the second round.
                builder.requestPermissionListener.onRequestPermission(pRequestActivity
                        , PermissionConfig.REQUEST_NORMAL_PERMISSION_CODE, this, builder.firstRequestPermissions, builder);
            } else {
                // Neither branch advances the chain here; the receiver gets this task as a
                // reference.
                FNGrantActivityImpl.startFNGrantActivity(pRequestActivity, null, PermissionConfig.REQUEST_NORMAL_PERMISSION_CODE, this, builder.firstRequestPermissions, builder);
            }

        } else {
            LogUtil.e("传入参数错误");
            finish();
        }
    }

    @Override public String getTaskName() {
        return "NormalRequestTask";
    }
}
