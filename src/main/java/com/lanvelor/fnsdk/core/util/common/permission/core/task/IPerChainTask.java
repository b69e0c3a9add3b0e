/*
 * Contract for a chain link: doTask runs the step on the shared builder, and getTaskName labels it
 * in logs.
 */
package com.lanvelor.fnsdk.core.util.common.permission.core.task;

import com.lanvelor.fnsdk.core.util.common.permission.core.PermissionControl;

/**
 * @desc : 权限申请责任者模式
 */
public interface IPerChainTask {

    void doTask(PermissionControl.PermissionBuilder builder);
	String getTaskName();
}
