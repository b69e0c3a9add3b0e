/*
 * Static helpers for Android runtime permissions: checking single or grouped grants, checking
 * whether the app may install packages, issuing the raw system request, and two shortcuts that
 * configure a PermissionControl and run its task chain. The install check switches between a
 * reflective AppOps lookup and PackageManager by device and target SDK level, and the storage
 * shortcut picks which permissions to ask for the same way.
 */
package com.lanvelor.fnsdk.core.util.common.permission.core;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import com.lanvelor.fnsdk.core.util.ApkUtil;
import com.lanvelor.fnsdk.core.util.common.file.FNFileUtils;
import com.lanvelor.fnsdk.core.util.common.permission.listener.IPermissionListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class PermissionEntry {

    /**
     * Returns true below KITKAT or with no context, and also when any reflective step throws, so
     * only a completed check with a mode outside the accepted three gives false.
     */
    private static boolean checkAppOp(Context context, String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || context == null){
            return true;
        }
        int uid = context.getApplicationInfo().uid;
        try {
            Class<?> appOpsClazz = AppOpsManager.class;
            Method checkOpNoThrowMethod = appOpsClazz.getMethod(PermissionConfig.CHECK_OP_NO_THROW,
                    int.class, int.class, String.class);
            Field opField = appOpsClazz.getDeclaredField(permission);
            // The field is static, so the object passed to get is ignored and the field's own int
            // value is read.
            int opValue = (Integer) opField.get(Integer.class);
            int result = (Integer) checkOpNoThrowMethod.invoke(context.getSystemService(Context.APP_OPS_SERVICE),
                    opValue, uid, context.getPackageName());

            return result == AppOpsManager.MODE_ALLOWED
                    || result == PermissionConfig.MODE_ASK
                    || result == PermissionConfig.MODE_COMPAT;
        } catch (Throwable ignore) {

        }

        return true;
    }

    /**
     * API 23 to 25 also reach the final return true. Example: on an API 30 device with target SDK
     * 24 the AppOps path is taken; with target SDK 30 PackageManager decides, and a null
     * PackageManager gives false.
     */
    public static boolean canRequestPackageInstalls(Context context) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
            // Android 8.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (ApkUtil.getTargetSdkVersion(context) < Build.VERSION_CODES.O) {
                return checkAppOp(context, PermissionConfig.OP_REQUEST_INSTALL_PACKAGES);
            } else {
                PackageManager packageManager = context.getPackageManager();
                return packageManager != null && packageManager.canRequestPackageInstalls();
            }
        }

        return true;
    }

    /**
     * The explain dialog is turned off; the rational texts go both to the builder and to a
     * RationalDialogListener, which passes each text through FNGrantActivityImpl.orDefault with a
     * PermissionConfig default.
     */
    public static void checkPermission(Activity activity, String title, String content,
                                       boolean showRationalDialog,
                                       String positiveText, String negativeText, IPermissionListener listener, String...permissions){
        new PermissionControl()
                .permission(activity,permissions)
                .setIsNeedExplainPerReason(false)
                .setIsNeedShowRationalDialog(showRationalDialog)
                .setRationTitle(title)
                .setRationalText(content)
                .setRationNegativeBtnText(negativeText)
                .setRationPositionBtnText(positiveText)
                .setRationalListener(new RationalDialogListener(title, content, positiveText, negativeText))
                .setResultListener(listener)
                .build().runPermissionTask();
    }

    /**
     * A null context or empty name gives false; WRITE_EXTERNAL_STORAGE counts as granted whenever
     * FNFileUtils.isOpenScopeStorage returns true, without asking the system.
     */
    public static boolean hasPermission(Context context, String permission) {
        if (context == null || TextUtils.isEmpty(permission)) {
            return false;
        }

        if (PermissionConfig.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            if (FNFileUtils.isOpenScopeStorage(context)) {
                return true;
            }
        }

        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Unlike hasPermission, missing input gives true here; otherwise the loop stops at the first
     * permission not held. Synchronized on the PermissionEntry class, as is hasRWSdCardPermission.
     */
    public static synchronized boolean hasPermissions(Context context, String[] permissions) {
        if (context == null || permissions == null || permissions.length <= 0) {
            return true;
        }

        // 判断所有权限，仅当所有权限都有时返回true，否则返回false
        boolean hasAllPermissions = true;
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (!hasPermission(context, permission)) {
                hasAllPermissions = false;
                break;
            }
        }

        return hasAllPermissions;
    }

    public static synchronized boolean hasRWSdCardPermission(Context context) {
        return hasPermissions(context, new String[]{
                PermissionConfig.READ_EXTERNAL_STORAGE,
                PermissionConfig.WRITE_EXTERNAL_STORAGE,
        });
    }

    public static boolean isOverMarshmallow(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Both the device and the app's target SDK must be at least M; an API 30 device running an app
     * that targets 22 gives false.
     */
    public static boolean needRequestPermission(Context context) {
        return isOverMarshmallow()
                && ApkUtil.getTargetSdkVersion(context) >= Build.VERSION_CODES.M;
    }

    /**
     * Returns quietly on a null activity or empty list, and any throwable from the request is
     * printed, not passed on, so callers get no signal of failure.
     */
    public static void requestPermissions(final Activity activity,
                                         final String[] permissions,
                                         final int permissionsCode) {
        if (activity == null) {
            return;
        }

        if (permissions == null || permissions.length == 0) {
            return;
        }

        try {
            ActivityCompat.requestPermissions(activity, permissions, permissionsCode);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void requestReadAndWritePermission(Activity activity, IPermissionListener listener){
        String[] permissions;
        // When both the OS level and the target SDK reported by ApkUtil are at least Q, only read
        // access is asked for; otherwise read and write are. Both dialogs are enabled but no texts
        // are set, only the result listener.
        if(ApkUtil.getOsSdkVersion() >= Build.VERSION_CODES.Q && ApkUtil.getTargetSdkVersion(activity) >= Build.VERSION_CODES.Q) {
            permissions = new String[]{PermissionConfig.READ_EXTERNAL_STORAGE};
        }else{
            permissions = new String[]{PermissionConfig.READ_EXTERNAL_STORAGE, PermissionConfig.WRITE_EXTERNAL_STORAGE};
        }

        PermissionControl control = new PermissionControl()
                .permission(activity,permissions)
                .setIsNeedExplainPerReason(true)
                .setIsNeedShowRationalDialog(true)
                .setResultListener(listener)
                .build();

        control.runPermissionTask();
    }
}
