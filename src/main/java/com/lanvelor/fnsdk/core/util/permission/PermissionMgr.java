package com.lanvelor.fnsdk.core.util.permission;

import android.content.Context;

import com.lanvelor.fnsdk.core.util.common.permission.core.PermissionEntry;

/**
 * 权限查询入口
 */
public final class PermissionMgr {

    private static final PermissionMgr INSTANCE = new PermissionMgr();

    private PermissionMgr() {
    }

    public static PermissionMgr getInstance() {
        return INSTANCE;
    }

    public boolean hasPermission(Context context, String permission) {
        return PermissionEntry.hasPermission(context, permission);
    }
}
