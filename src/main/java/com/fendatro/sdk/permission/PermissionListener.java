package com.fendatro.sdk.permission;

/**
 * 所需权限全部获取后的回调
 */
public interface PermissionListener {
    void onAllPermissionGranted();
}
