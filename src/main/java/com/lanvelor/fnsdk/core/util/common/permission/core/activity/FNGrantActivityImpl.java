package com.lanvelor.fnsdk.core.util.common.permission.core.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.util.StringUtil;
import com.lanvelor.fnsdk.core.util.common.permission.core.PermissionConfig;
import com.lanvelor.fnsdk.core.util.common.permission.core.PermissionControl;
import com.lanvelor.fnsdk.core.util.common.permission.core.PermissionEntry;
import com.lanvelor.fnsdk.core.util.common.permission.core.task.BaseChainTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * @desc : 透明授权界面的逻辑：发起申请，收集结果，被拒时弹出提示框，然后交回任务链
 */
public class FNGrantActivityImpl {

    //正在进行的申请，授权界面启动后取用
    private static FNGrantActivityImpl pending;

    final int requestCode;
    final BaseChainTask task;
    final String[] permissions;
    final PermissionControl.PermissionBuilder builder;

    private FNGrantActivityImpl(int requestCode, BaseChainTask task, String[] permissions, PermissionControl.PermissionBuilder builder) {
        this.requestCode = requestCode;
        this.task = task;
        this.permissions = permissions;
        this.builder = builder;
    }

    /**
     * 拉起授权界面
     *
     * @param activityName 授权界面类名，为空时用 PermissionConfig.PERMISSION_ACTIVITY_NAME
     */
    public static void startFNGrantActivity(Activity activity, String activityName, int requestCode, BaseChainTask task,
                                            Set<String> permissions, PermissionControl.PermissionBuilder builder) {
        String[] array = permissions == null ? new String[0] : permissions.toArray(new String[0]);
        if (array.length == 0 && requestCode != PermissionConfig.REQUEST_INSTALL_PERMISSION_CODE) {
            LogUtil.i("没有需要申请的权限");
            task.nextTask();
            return;
        }
        pending = new FNGrantActivityImpl(requestCode, task, array, builder);
        Intent intent = new Intent();
        intent.setClassName(activity, StringUtil.isStringEmpty(activityName) ? PermissionConfig.PERMISSION_ACTIVITY_NAME : activityName);
        intent.putExtra(PermissionConfig.PERMISSION_REQUEST_CODE, requestCode);
        intent.putExtra(PermissionConfig.PERMISSION_REQUEST_CONTENT, array);
        try {
            activity.startActivity(intent);
        } catch (Throwable e) {
            LogUtil.e("拉起权限Activity失败：" + e.getMessage());
            pending = null;
            task.finish();
        }
    }

    static void onCreate(Activity grantActivity) {
        FNGrantActivityImpl impl = pending;
        if (impl == null) {
            grantActivity.finish();
            return;
        }
        if (impl.requestCode == PermissionConfig.REQUEST_INSTALL_PERMISSION_CODE) {
            try {
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + grantActivity.getPackageName()));
                grantActivity.startActivityForResult(intent, impl.requestCode);
            } catch (Throwable e) {
                LogUtil.e("打开安装未知应用设置失败：" + e.getMessage());
                onInstallSettingsResult(grantActivity);
            }
        } else {
            PermissionEntry.requestPermissions(grantActivity, impl.permissions, impl.requestCode);
        }
    }

    static void onRequestPermissionsResult(Activity grantActivity, String[] permissions, int[] grantResults) {
        FNGrantActivityImpl impl = pending;
        pending = null;
        grantActivity.finish();
        if (impl == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                impl.builder.deniedPermissions.remove(permissions[i]);
                impl.builder.grandPermissions.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (!denied.isEmpty() && impl.builder.isNeedShowRationalDialog) {
            impl.showRationalDialog(denied);
        } else {
            impl.task.nextTask();
        }
    }

    static void onInstallSettingsResult(Activity grantActivity) {
        FNGrantActivityImpl impl = pending;
        pending = null;
        grantActivity.finish();
        if (impl == null) {
            return;
        }
        if (PermissionEntry.canRequestPackageInstalls(grantActivity)) {
            for (String permission : impl.permissions) {
                impl.builder.deniedPermissions.remove(permission);
                impl.builder.grandPermissions.add(permission);
            }
        }
        impl.task.nextTask();
    }

    private void showRationalDialog(List<String> denied) {
        final Activity activity = builder.activity;
        DialogInterface.OnClickListener gotoSettings = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName())));
                } catch (Throwable e) {
                    LogUtil.e("打开应用设置失败：" + e.getMessage());
                }
                task.nextTask();
            }
        };
        DialogInterface.OnClickListener cancel = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                task.nextTask();
            }
        };
        if (builder.rationalListener != null) {
            builder.rationalListener.onShowRationalDialog(activity, gotoSettings, cancel, denied);
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(orDefault(builder.rationTitle, PermissionConfig.DEFAULT_RATIONAL_DIALOG_TITLE))
                .setMessage(orDefault(builder.rationalText, PermissionConfig.DEFAULT_RATIONAL_DIALOG_CONTENT_BEGIN))
                .setCancelable(false)
                .setPositiveButton(orDefault(builder.rationPositionBtnText, PermissionConfig.DEFAULT_RATIONAL_DIALOG_POSITIVE_BTN_TEXT), gotoSettings)
                .setNegativeButton(orDefault(builder.rationNegativeBtnText, PermissionConfig.DEFAULT_RATIONAL_DIALOG_NEGATIVE_BTN_TEXT), cancel)
                .create().show();
    }

    public static String orDefault(String text, String defaultText) {
        return StringUtil.isStringEmpty(text) ? defaultText : text;
    }
}
