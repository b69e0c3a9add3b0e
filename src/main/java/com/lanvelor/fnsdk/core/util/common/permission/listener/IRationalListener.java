/*
 * Hook for showing a custom dialog after permissions were denied; the implementation must wire the
 * supplied accept and refuse listeners to its own buttons.
 */
package com.lanvelor.fnsdk.core.util.common.permission.listener;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.List;

public interface IRationalListener {

    /**
     * 自定义权限拒绝弹窗
     *
     * @param accept  点击同意
     * @param refuse  点击拒绝
     * @param deniedPermissions 拒绝的权限
     */
    void onShowRationalDialog(Activity activity, DialogInterface.OnClickListener accept, DialogInterface.OnClickListener refuse, List<String> deniedPermissions);
}
