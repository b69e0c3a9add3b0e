/*
 * Hook that lets a caller perform a permission request itself; the background accept callbacks
 * pass it request code 1002, the chain task to resume and the permission set.
 */
package com.lanvelor.fnsdk.core.util.common.permission.listener;

import android.app.Activity;

import com.lanvelor.fnsdk.core.util.common.permission.core.PermissionControl;
import com.lanvelor.fnsdk.core.util.common.permission.core.task.BaseChainTask;

import java.util.Set;

/**
 * 申请权限回调
 */
public interface IRequestPermissionListener {

    void onRequestPermission(Activity activity, int requestCode, BaseChainTask task, Set<String> set, PermissionControl.PermissionBuilder builder);
}
