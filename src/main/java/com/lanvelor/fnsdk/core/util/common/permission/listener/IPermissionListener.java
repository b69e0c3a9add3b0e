/*
 * Callback contract that receives the final outcome of a permission request: an all-granted flag
 * plus the granted and denied permission names.
 */
package com.lanvelor.fnsdk.core.util.common.permission.listener;

import java.util.List;

public interface IPermissionListener {


    /**
     * 权限请求回调
     *
     * @param isAllGranted     全部授权成功
     * @param grantedPermissions 授权的权限
     * @param deniedPermissions  拒绝的权限
     */
    void onResult(boolean isAllGranted, List<String> grantedPermissions, List<String> deniedPermissions);
}
