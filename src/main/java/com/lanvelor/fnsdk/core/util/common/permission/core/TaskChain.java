package com.lanvelor.fnsdk.core.util.common.permission.core;

import com.lanvelor.fnsdk.core.util.common.permission.core.task.BaseChainTask;

/**
 * 权限任务链：按加入顺序串起各任务
 */
public class TaskChain {

    private BaseChainTask first;
    private BaseChainTask last;

    public void addTask(BaseChainTask task) {
        if (first == null) {
            first = task;
        } else {
            last.next = task;
        }
        last = task;
    }

    public void start(PermissionControl.PermissionBuilder builder) {
        if (first != null) {
            first.doTask(builder);
        }
    }
}
