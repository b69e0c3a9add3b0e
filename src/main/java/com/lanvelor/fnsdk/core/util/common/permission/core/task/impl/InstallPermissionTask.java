/*
 * Hands the denied set to whatever shows the install permission request. That is the builder's own
 * listener if one is set, otherwise FNGrantActivityImpl; both get the install request code and
 * this task. A missing builder, activity or install file ends the chain instead.
 */
package com.lanvelor.fnsdk.core.util.common.permission.core.task.impl;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.util.common.permission.core.PermissionConfig;
import com.lanvelor.fnsdk.core.util.common.permission.core.PermissionControl;
import com.lanvelor.fnsdk.core.util.common.permission.core.activity.FNGrantActivityImpl;
import com.lanvelor.fnsdk.core.util.common.permission.core.task.BaseChainTask;

import java.util.Set;

/**
 * @desc : 安装权限申请
 */
public class InstallPermissionTask extends BaseChainTask {

    public InstallPermissionTask(PermissionControl.PermissionBuilder permissionBuilder) {
        super(permissionBuilder);
    }

    /**
     * 申请安装apk的权限
     */
    @Override
    public void doTask(PermissionControl.PermissionBuilder builder) {
        super.doTask(builder);
        boolean isPermissionAvailable = true;
        //Activity不能为空，安装文件不能为空
        if ((builder == null || builder.activity == null || builder.installFile == null)) {
            isPermissionAvailable = false;
        }
        if (isPermissionAvailable) {
            // The install request uses the denied set, which CheckPermissionTask or
            // RequestInstallReasonTask add to, rather than the first-round list.
            Set<String> permissions = builder.deniedPermissions;
            if (builder.requestPermissionListener != null) {
                // The chain does not move on in this method; this task is passed along so the
                // party handling the request holds it.
                builder.requestPermissionListener.onRequestPermission(builder.activity, PermissionConfig.REQUEST_INSTALL_PERMISSION_CODE, this, permissions, builder);
            } else {
                FNGrantActivityImpl.startFNGrantActivity(builder.activity, null, PermissionConfig.REQUEST_INSTALL_PERMISSION_CODE, this, permissions, builder);
            }
        } else {
            LogUtil.i("传入参数错误...");
            finish();
        }
    }

    @Override public String getTaskName() {
        return "InstallPerTask";
    }
}
