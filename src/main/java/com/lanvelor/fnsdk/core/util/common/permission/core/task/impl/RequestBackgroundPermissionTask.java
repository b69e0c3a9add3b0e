/*
 * Confirms and then requests background location as a separate step for apps whose target SDK is
 * 30 or higher. It acts only when that permission sits in the builder's second-round set, fine or
 * coarse location is already granted and background location is not. In that case it shows either
 * the builder's reason dialog or a default alert and returns, so the chain waits for the user's
 * answer. Otherwise it calls nextTask. A missing builder or activity ends the chain through
 * finish.
 */
package com.lanvelor.fnsdk.core.util.common.permission.core.task.impl;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.util.common.StringUtils;
import com.lanvelor.fnsdk.core.util.common.permission.PermissionReasonInfo;
import com.lanvelor.fnsdk.core.util.common.permission.PermissionUtils;
import com.lanvelor.fnsdk.core.util.common.permission.core.PermissionControl;
import com.lanvelor.fnsdk.core.util.common.permission.core.task.BaseChainTask;
import com.lanvelor.fnsdk.core.util.common.phone.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 后台权限申请
 */
public class RequestBackgroundPermissionTask extends BaseChainTask {

    public RequestBackgroundPermissionTask(PermissionControl.PermissionBuilder permissionBuilder) {
        super(permissionBuilder);
    }

    @Override
    public void doTask(PermissionControl.PermissionBuilder builder) {
        super.doTask(builder);
        if (builder != null && builder.activity != null) {
            Activity activity = builder.activity;

            /**=======申请android 11后台定位权限 ======*/
            //第二次申请后台定位权限
            if (AppUtils.getTargetSdkVersion(activity) >= 30) {
                // The gate is the app's target SDK from AppUtils; the running OS level is not
                // checked in this step.
                String perLocation = Manifest.permission.ACCESS_BACKGROUND_LOCATION;
                // The second-round set is filled by the check step; without this entry there is
                // nothing separate to request.
                if (builder.secondRequestPermissions.contains(perLocation)) {
                    // Either foreground grant is enough: coarse granted and fine denied still goes
                    // on to the background check.
                    boolean isFineLocationGranted = PermissionUtils.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
                    boolean isCourseLocationGranted = PermissionUtils.hasPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION);
                    //1、前台定位权限允许的情况下才申请请求后台权限
                    if (isFineLocationGranted || isCourseLocationGranted) {
                        // Already holding background location means no dialog, and the chain moves
                        // on.
                        if (!PermissionUtils.hasPermission(activity, perLocation)) {
                            BackgroundTaskAcceptCallback acceptListener = new BackgroundTaskAcceptCallback(this, builder, activity, this);
                            BackgroundTaskRejectCallback denyListener = new BackgroundTaskRejectCallback(this);
                            //自定义dialog
                            if (builder.reasonListener != null) {
                                //被拒绝的权限
                                List<String> mDeniedList = new ArrayList<>(builder.deniedPermissions);
                                // The listener receives a fresh list copied from the full denied
                                // set.
                                builder.reasonListener.onShowReasonDialog(acceptListener, denyListener, mDeniedList);
                                // Returning here pauses the chain, so nextTask below is not
                                // reached.
                                return;
                            }
                            showExplainDialog(builder, acceptListener, denyListener);
                            return;
                        }
                    } else {
                        LogUtil.i("不需要进行单独的后台权限申请");
                    }
                } else {
                    // Runs when no dialog is needed, as does a target SDK below 30, before
                    // nextTask.
                    LogUtil.i("不需要进行单独的后台权限申请");
                }
            }

            //执行下一个
            nextTask();
        } else {
            LogUtil.e("传入参数错误...");
            finish();
        }
    }


    @Override
    public String getTaskName() {
        return "RequestBackgroundPermission";
    }

    /**
     * 第二次定位权限让玩家确认
     */
    private void showExplainDialog(PermissionControl.PermissionBuilder builder
            , DialogInterface.OnClickListener confirmListener
            , DialogInterface.OnClickListener denyListener) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(builder.activity);
        // Title and button texts come from the builder when non-empty, otherwise built-in
        // defaults.
        String title = StringUtils.isStringEmpty(builder.explainTitleText) ? "权限申请" : builder.explainTitleText;
        String message;
        StringBuilder stringbuilder = new StringBuilder();
        // Without custom second-round text, the message is a heading plus the background location
        // name and description from PermissionReasonInfo, or the heading alone when no info is
        // returned.
        if (StringUtils.isStringEmpty(builder.secondExplainContentText)) {
            stringbuilder.append("为了保证您能正常游戏请同意使用以下功能:").append(":").append("\n");
            PermissionReasonInfo backLocInfo = PermissionReasonInfo.toPermissionInfo(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
            if (backLocInfo != null) {
                stringbuilder.append(backLocInfo.mPermissionName).append(":").append(backLocInfo.mPermissionUseDescribe);
            }
            message = stringbuilder.toString();
        } else {
            message = builder.secondExplainContentText;
        }
        String positiveTxt = StringUtils.isStringEmpty(builder.explainPositionBtnText) ? "同意" : builder.explainPositionBtnText;
        String negativeTxt = StringUtils.isStringEmpty(builder.explainNegativeBtnText) ? "拒绝" : builder.explainNegativeBtnText;
        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(message);
        // Disabling cancel means the user has to choose one of the two buttons.
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton(positiveTxt, confirmListener);
        dialogBuilder.setNegativeButton(negativeTxt, denyListener);
        dialogBuilder.create().show();
    }
}
