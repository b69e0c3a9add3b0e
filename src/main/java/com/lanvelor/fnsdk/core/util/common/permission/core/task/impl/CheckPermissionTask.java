/*
 * Sorts the builder's requested permissions into granted and denied, ending the chain at once when
 * nothing needs asking and otherwise passing on to the next task. Denied ones are queued for the
 * first request round. The exception is background location when both the target and the OS SDK
 * are 30 or higher; it is moved to the second round.
 */
package com.lanvelor.fnsdk.core.util.common.permission.core.task.impl;

import android.Manifest;
import android.app.Activity;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.util.ApkUtil;
import com.lanvelor.fnsdk.core.util.StringUtil;
import com.lanvelor.fnsdk.core.util.common.permission.core.PermissionControl;
import com.lanvelor.fnsdk.core.util.common.permission.core.PermissionEntry;
import com.lanvelor.fnsdk.core.util.common.permission.core.task.BaseChainTask;

/**
 * @desc : 权限检测任务
 */
public class CheckPermissionTask extends BaseChainTask {

    public CheckPermissionTask(PermissionControl.PermissionBuilder permissionBuilder) {
        super(permissionBuilder);
    }

    @Override
    public void doTask(PermissionControl.PermissionBuilder builder) {
        super.doTask(builder);
        if (builder != null && builder.activity != null) {
            Activity activity = builder.activity;
            // When the platform check says no runtime request is needed, the chain ends with the
            // builder's lists as they stand.
            if (PermissionEntry.needRequestPermission(activity)) {
                //检测已授权权限等
                checkGrantedPermissions(activity, builder);
            } else {
                finish();
            }
        } else {
            LogUtil.e("传入activity为空："+getTaskName());
            finish();
        }
    }


    /**
     * 检测已授权权限等：第一次、第二次
     */
    private void checkGrantedPermissions(Activity activity, PermissionControl.PermissionBuilder builder) {
        if (builder.checkPermissions.size() > 0) {

            LogUtil.i("checkPermission：" + builder.checkPermissions.toString());

            for (String checkPermission : builder.checkPermissions) {
                // Empty entries are skipped, so they land in neither list.
                if(!StringUtil.isStringEmpty(checkPermission)) {

                    if (PermissionEntry.hasPermission(activity, checkPermission)) {
                        builder.grandPermissions.add(checkPermission);
                    } else {
                        builder.deniedPermissions.add(checkPermission);
                        builder.firstRequestPermissions.add(checkPermission);
                    }
                }
            }

            // If every requested permission is granted there is nothing to ask, so the result is
            // reported now.
            if (builder.grandPermissions.size() == builder.checkPermissions.size()) {
                finish();
            } else {
                //后台定位权限移到第二次申请，第一次申请的权限不包含它
                if (ApkUtil.getTargetSdkVersion(activity) >= 30 && ApkUtil.getOsSdkVersion() >= 30) {
                    // Example: CAMERA granted, with fine and background location denied on SDK 30,
                    // leaves the first round with fine location only and the second round with
                    // background location.
                    String perLocation = Manifest.permission.ACCESS_BACKGROUND_LOCATION;
                    if (builder.firstRequestPermissions.contains(perLocation)) {
                        builder.firstRequestPermissions.remove(perLocation);
                        builder.secondRequestPermissions.add(perLocation);
                    }
                }
                nextTask();
            }
        } else {
            // An empty request set ends the chain right away, with nothing denied, so it reports
            // as allowed.
            finish();
        }
    }

    @Override public String getTaskName() {
        return "checkPermissionTask";
    }
}
