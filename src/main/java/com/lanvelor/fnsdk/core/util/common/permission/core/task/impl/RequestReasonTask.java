/*
 * Explains, before the first request round, why permissions are needed. With first-round
 * permissions queued and explanation enabled, it shows either the builder's own reason dialog or a
 * default alert and stops, leaving the chain to the button listeners. Without explanation it moves
 * on. With only second-round permissions it moves on without a dialog, and with neither round
 * queued it ends the chain. The default dialog's texts fall back to built-in strings when the
 * builder leaves them empty.
 */
package com.lanvelor.fnsdk.core.util.common.permission.core.task.impl;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.util.StringUtil;
import com.lanvelor.fnsdk.core.util.common.permission.core.PermissionControl;
import com.lanvelor.fnsdk.core.util.common.permission.core.PermissionInfo;
import com.lanvelor.fnsdk.core.util.common.permission.core.task.BaseChainTask;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc : 申请权限原因dialog弹框处理
 */
public class RequestReasonTask extends BaseChainTask {

    public RequestReasonTask(PermissionControl.PermissionBuilder permissionBuilder) {
        super(permissionBuilder);
    }

    @Override
    public void doTask(PermissionControl.PermissionBuilder builder) {
        super.doTask(builder);

        if (builder == null || builder.activity == null) {
            LogUtil.i("传入参数错误...");
            finish();
            return;
        }

        // Listeners are built before the branch, so they exist even on paths that never show a
        // dialog.
        final DialogInterface.OnClickListener positiveListener = new ReasonConfirmListener(this);
        final DialogInterface.OnClickListener denyListener = new ReasonDenyListener(this, builder);

        if (!builder.firstRequestPermissions.isEmpty()) {
            //第一次申请权限
            if (builder.isNeedExplainPerReason) {
                //自定义弹框
                if (builder.reasonListener != null) {
                    // The custom listener gets a copy of the first-round list, while the default
                    // dialog text lists the denied set.
                    List<String> mDeniedPermission = new ArrayList<>(builder.firstRequestPermissions);
                    builder.reasonListener.onShowReasonDialog(positiveListener, denyListener, mDeniedPermission);
                    LogUtil.i("使用自定义dialog");

                } else {
                    LogUtil.i("使用默认dialog");
                    showReasonDialog(builder, positiveListener, denyListener);
                }
                // Returning without nextTask leaves the chain paused until a listener acts.
                return;
            } else {//展示环节结束
                nextTask();
                return;
            }
        } else if (!builder.secondRequestPermissions.isEmpty()) {//第二次申请权限：后台定位权限
            nextTask();
            return;
        }

        // Neither round has anything queued, so the result is reported as it stands.
        finish();
    }

    /**
     * 获取标题
     */
    private String getDialogTitle(PermissionControl.PermissionBuilder builder) {

        // An empty or missing custom title falls back to the default.
        if (builder != null && !StringUtil.isStringEmpty(builder.explainTitleText)) {
            return builder.explainTitleText;
        } else {
            return "权限申请";
        }
    }


    /**
     * 获取内容
     */
    private String getDialogContent(PermissionControl.PermissionBuilder builder) {
        //自定义说明
        if (builder != null && !StringUtil.isStringEmpty(builder.explainContentText)) {
            return builder.explainContentText;
        } else {
            //默认说明
            StringBuilder stringbuilder = new StringBuilder();
            stringbuilder.append("为了保证您能正常游戏请同意使用以下功能:");
            stringbuilder.append("\n");
            // Each returned entry becomes one line of name, colon and use description; two denied
            // permissions with info give the heading plus two lines.
            List<PermissionInfo> reasonArray = PermissionInfo.toPerNoRepeatReasonArray(builder.deniedPermissions);
            // A null or empty info list leaves only the heading line.
            if (reasonArray != null && reasonArray.size() > 0) {
                for (PermissionInfo info : reasonArray) {
                    if (info != null) {
                        stringbuilder.append(info.mPermissionName);
                        stringbuilder.append(":");
                        stringbuilder.append(info.mPermissionUseDescribe);
                    } else {
                        stringbuilder.append(info);
                    }
                    stringbuilder.append("\n");
                }
            }
            return stringbuilder.toString();
        }
    }

    /**
     * 获取的确定按钮内容
     */
    private String getPositiveButtonText(PermissionControl.PermissionBuilder builder) {
        // Button texts follow the same rule as the title: builder text when non-empty, otherwise
        // the default.
        if (builder != null && !StringUtil.isStringEmpty(builder.explainPositionBtnText)) {
            return builder.explainPositionBtnText;
        } else {
            return "同意";
        }
    }

    /**
     * 获取否定按钮内容
     */
    private String getNegativeButtonText(PermissionControl.PermissionBuilder builder) {
        if (builder != null && !StringUtil.isStringEmpty(builder.explainNegativeBtnText)) {
            return builder.explainNegativeBtnText;
        } else {
            return "拒绝";
        }
    }

    @Override
    public String getTaskName() {
        return "RequestReasonTask";
    }

    /**
     * 默认ui展示说明弹框
     */
    protected void showReasonDialog(PermissionControl.PermissionBuilder builder
            , DialogInterface.OnClickListener positiveListener
            , DialogInterface.OnClickListener denyListener) {
        // Shared with subclasses such as RequestInstallReasonTask: the caller supplies the
        // listeners, and the builder supplies the activity and texts.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(builder.activity);
        String title = getDialogTitle(builder);
        String message = getDialogContent(builder);
        String positiveTxt = getPositiveButtonText(builder);
        String negativeTxt = getNegativeButtonText(builder);
        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(message);
        // Not cancelable, so the dialog only goes away through a button.
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton(positiveTxt, positiveListener);
        dialogBuilder.setNegativeButton(negativeTxt, denyListener);
        dialogBuilder.create().show();
    }
}
