/*
 * Base for one link in a permission request chain. Each task holds the shared builder. nextTask
 * either hands that builder to the linked next task or, at the end of the chain, reports the
 * result. finish reports the result and then unlinks the task.
 */
package com.lanvelor.fnsdk.core.util.common.permission.core.task;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.util.common.permission.core.PermissionControl;

/**
 * @desc : 权限申请基础任务类
 */
public abstract class BaseChainTask implements IPerChainTask {


    public IPerChainTask next;
    /**
     * This is the builder given at construction; nextTask passes this one, not the doTask
     * argument, to the next task.
     */
    private PermissionControl.PermissionBuilder permissionBuilder;

    public BaseChainTask(PermissionControl.PermissionBuilder permissionBuilder) {
        this.permissionBuilder = permissionBuilder;
    }

    @Override
    public void doTask(PermissionControl.PermissionBuilder builder) {
        LogUtil.i("执行" + getTaskName()+ "任务");
    }


    /**
     * 执行下一个任务，没有下一个任务时回调权限申请结果
     */
    public void nextTask() {
        if (next != null) {
            LogUtil.i("执行" + next.getTaskName()+ "任务");
            next.doTask(permissionBuilder);
        } else {
            notifyResult();
        }
    }


    /**
     * 完成任务，回调权限申请结果
     */
    public void finish() {
        notifyResult();
        // Clearing the builder means any later nextTask or finish call reports nothing.
        permissionBuilder = null;
        next = null;
    }

    /**
     * 权限回调
     */
    private void notifyResult() {
        if (permissionBuilder != null && permissionBuilder.resultListener != null) {
            final boolean isPerAllowed = permissionBuilder.deniedPermissions.size() == 0;
            PermissionControl.UIThreadResult(isPerAllowed, permissionBuilder);
        }
    }

}
