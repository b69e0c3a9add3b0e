/*
 * Decides how to handle a request to install packages. If every requested permission is declared
 * by the APK and installs are already allowed, all are granted and the chain ends. If installs are
 * not allowed, all are marked denied and either a reason dialog with install-specific buttons is
 * shown or the chain moves on. If any permission is undeclared, all are denied and the chain ends.
 */
package com.lanvelor.fnsdk.core.util.common.permission.core.task.impl;

import android.app.Activity;
import android.content.DialogInterface;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.util.Ut;
import com.lanvelor.fnsdk.core.util.common.permission.PermissionUtils;
import com.lanvelor.fnsdk.core.util.common.permission.core.PermissionControl;

import java.util.Set;

public class RequestInstallReasonTask extends RequestReasonTask {
    public RequestInstallReasonTask(PermissionControl.PermissionBuilder permissionBuilder) {
        super(permissionBuilder);
    }

    @Override
    public void doTask(PermissionControl.PermissionBuilder builder) {
        // Logs directly instead of calling super.doTask, which would run the parent's generic
        // reason flow.
        LogUtil.i("执行" + getTaskName() + "任务");
        if (builder != null && builder.activity != null) {
            Activity activity = builder.activity;
            if (isAllInApkPermissions(activity, builder.checkPermissions)) {
                if (PermissionUtils.canRequestPackageInstalls(activity)) {
                    LogUtil.i("已经有安装权限...");
                    grantAllAndFinish(builder);
                } else {
                    // Every checked permission counts as denied here, not only the install one.
                    builder.deniedPermissions.addAll(builder.checkPermissions);
                    LogUtil.i("进行安装权限授权..");
                    if (builder.isNeedExplainPerReason) {
                        showInstallReasonDialog(builder);
                    } else {
                        nextTask();
                    }
                }
            } else {
                this.denyAllAndFinish(builder);
            }
        } else {
            LogUtil.i("传入参数错误...");
            finish();
        }
    }

    /**
     * Shared ending that marks every checked permission denied and reports the result through
     * finish.
     */
    final void denyAllAndFinish(PermissionControl.PermissionBuilder builder) {
        builder.deniedPermissions.addAll(builder.checkPermissions);
        this.finish();
    }

    /**
     * 检查的权限是否都在apk声明的权限列表中
     */
    private boolean isAllInApkPermissions(Activity activity, Set<String> checkPermissions) {
        if (activity != null) {
            // Nothing to check counts as all declared.
            if (checkPermissions == null || checkPermissions.isEmpty()) {
                return true;
            }

            String[] pPerList = Ut.getApkPermissionList(activity);
            // When the APK list is null or empty no comparison runs and the result is true; an
            // empty list with one checked permission still returns true.
            if (pPerList != null && pPerList.length > 0) {
                for (String permission : checkPermissions) {
                    boolean find = false;

                    for (String apkPermission : pPerList) {
                        if (permission.equals(apkPermission)) {
                            find = true;
                            break;
                        }
                    }

                    if (!find) {
                        return false;
                    }
                }
            }

            return true;
        } else {
            return false;
        }
    }


    private void grantAllAndFinish(PermissionControl.PermissionBuilder builder) {
        builder.grandPermissions.addAll(builder.checkPermissions);
        this.finish();
    }

    /**
     * Reuses the parent's default dialog, so title and text come from the builder, but the buttons
     * use the install listeners.
     */
    private void showInstallReasonDialog(PermissionControl.PermissionBuilder builder) {
        DialogInterface.OnClickListener positiveListener = new InstallReasonConfirmListener(this);
        DialogInterface.OnClickListener denyListener = new InstallReasonDenyListener(this, builder);
        this.showReasonDialog(builder, positiveListener, denyListener);
    }
}
