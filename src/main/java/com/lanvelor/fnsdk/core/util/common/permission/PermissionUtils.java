/*
 * Permission checks and requests built on the platform APIs and the SDK's PermissionControl
 * builder. Runtime checks use ContextCompat.checkSelfPermission, with a shortcut for write storage
 * under scoped storage. The install permission is checked through app-ops or PackageManager,
 * depending on OS and target version. Requests either call ActivityCompat.requestPermissions
 * directly, or configure a PermissionControl with reason explanation and rationale dialog enabled
 * and run its task, handing the supplied listener to it.
 */
package com.lanvelor.fnsdk.core.util.common.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import com.lanvelor.fnsdk.core.util.Ut;
import com.lanvelor.fnsdk.core.util.common.file.FNFileUtils;
import com.lanvelor.fnsdk.core.util.common.permission.core.PermissionControl;
import com.lanvelor.fnsdk.core.util.common.permission.listener.IPermissionListener;
import com.lanvelor.fnsdk.core.util.common.phone.AppUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * @ClassName: PermissionUtils
 * @Description: 权限检查工具
 */
public class PermissionUtils {

    /**
     * 判断是否有指定op的权限
     */
    private static boolean isAppOpAllowed(Context mContext, String byDeclaredField) {
        // 先判断系统版本
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || mContext == null) {
            return true;
        }
        // The app's own uid and package name identify whose op state is checked.
        int callingUid = mContext.getApplicationInfo().uid;
        Method checkOpMethod = null;
        try {
            // checkOpNoThrow is looked up with the signature (int op, int uid, String package), so
            // a denial comes back as a mode value rather than an exception.
            checkOpMethod = AppOpsManager.class.getMethod(PermissionConfig.CHECK_OP_NO_THROW, int.class, int.class, String.class);
            // The op code is read from the static field whose name is passed in; for a static
            // field the argument to get is ignored.
            Field declaredField = AppOpsManager.class.getDeclaredField(byDeclaredField);  // op code
            int result = (int) checkOpMethod.invoke((AppOpsManager) mContext.getSystemService(Context.APP_OPS_SERVICE),
                    (int) declaredField.get(Integer.class), callingUid, mContext.getPackageName()); // 执行方法
            // Besides MODE_ALLOWED, the two PermissionConfig modes also count as allowed; any
            // other mode, such as MODE_IGNORED or MODE_ERRORED, returns false.
            if (result == AppOpsManager.MODE_ALLOWED || result == PermissionConfig.MODE_ASK || result == PermissionConfig.MODE_COMPAT) {
                return true;
            }
            return false;
        } catch (Throwable e) {
        }
        return true; // 反射失败时默认视为允许
    }

    /**
     * 安装权限的判断
     */
    public static boolean canRequestPackageInstalls(Context mContext) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) { // 6.0以下默认可以安装应用
            return true;
        }
        // Android 6.0 to 7.1 skip this branch and reach the final true, so only Android 8.0 and
        // later are actually checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Example: on an Android 11 device, an app targeting 25 takes the app-ops route, while
            // one targeting 26 or higher asks PackageManager.
            if (Ut.getTargetVersion(mContext) < Build.VERSION_CODES.O) { // 目标版本<26 : 这一类APP，采用反射方式获取appops标志位
                return isAppOpAllowed(mContext, PermissionConfig.OP_REQUEST_INSTALL_PACKAGES);
            } else {    // 目标版本>=26
                PackageManager packageManager = mContext.getPackageManager();
                if (packageManager == null) {
                    // A missing PackageManager counts as not allowed, unlike the reflective path,
                    // which defaults to allowed.
                    return false;
                }
                return packageManager.canRequestPackageInstalls();
            }
        }
        return true;
    }

    /**
     * 权限校验入口
     */
    public static void checkPermission(Activity mContext, IPermissionListener listener, String... perInfo) {
        // Runs with reason explanation and rationale dialog both enabled; perInfo is passed
        // through unchanged.
        new PermissionControl().permission(mContext, perInfo) // 申请的权限
                .setIsNeedExplainPerReason(true)                // 是否需要说明权限原因
                .setIsNeedShowRationalDialog(true)              // 是否申请前需要弹出申请理由相关Dialog
                .setResultListener(listener)                    // 回调
                .build().runPermissionTask();
    }

    /**
     * 单项权限校验
     *
     * @param permission 当前权限
     */
    public static boolean hasPermission(Context context, String permission) {
        // A null context or an empty permission counts as not granted.
        if (context == null || TextUtils.isEmpty(permission))
            return false;
        // android 10 以上判断是否存储sd卡权限需要判断项目是否适配 scope存储
        if (android.Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)
                && FNFileUtils.isOpenScopeStorage(context)) {
            // When FNFileUtils reports scoped storage in effect, write storage is reported as
            // granted without asking the system.
            return true;
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 判断应用是否存在权限activity
     */
    public static boolean hasPermissionActivity(Context context) {
        if (null != context) {
            // Returns true only when an activity named exactly
            // PermissionConfig.PERMISSION_ACTIVITY_NAME is in the list returned for this app.
            ActivityInfo[] activityInfos = AppUtils.getApkActivityInfoList(context);
            if (activityInfos != null && activityInfos.length > 0) {
                for (ActivityInfo activityInfo : activityInfos) {
                    if (PermissionConfig.PERMISSION_ACTIVITY_NAME.equals(activityInfo.name)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 多项权限的校验
     */
    public static synchronized boolean hasPermissions(Context context, String[] permission) {
        // Unlike hasPermission, a null context or an empty array returns true here; the loop stops
        // at the first permission that is not granted.
        if (context == null || permission == null || permission.length <= 0)
            return true;
        for (int index = 0; index < permission.length; index++) {
            if (!hasPermission(context, permission[index])) {
                return false;
            }
        }
        return true;
    }

    /**
     * 存在读写SdCard的权限否
     */
    public static synchronized boolean hasRWSdCardPermission(Context context) {
        // Goes through hasPermission, so the scoped-storage shortcut applies to the write
        // permission.
        return hasPermissions(context, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        });
    }

    /**
     * 判断当前系统版本、目标版本是否都不低于23
     */
    public static boolean ifNeedRequestPermission(Context context) {
        // Same logic as needRequestPermission, but the OS version comes from
        // AppUtils.getSystemVersion instead of Build.VERSION.SDK_INT.
        return AppUtils.getSystemVersion() >= Build.VERSION_CODES.M && AppUtils.getTargetSdkVersion(context) >= Build.VERSION_CODES.M;
    }

    /**
     * 判断系统版本是否不低于Android 6.0
     */
    public static boolean isOverMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * 判断是否需要申请权限
     */
    public static boolean needRequestPermission(Context context) {
        // android 6.0以下版本和低于SDK版本23低于都不需要权限申请
        return isOverMarshmallow() && AppUtils.getTargetSdkVersion(context) >= Build.VERSION_CODES.M; // 支持权限适配的版本和目标版本比较
    }

    /**
     * 请求Activity.requestPermissions权限
     *
     * @param activity
     * @param permissions
     * @param requestCode
     */
    public static void requestPermissions(Activity activity,
                                          String[] permissions, final int requestCode) {
        // A null activity or no permissions returns without requesting. Otherwise the outcome
        // arrives in the activity's onRequestPermissionsResult under requestCode.
        if (activity == null) {
            return;
        }

        if (permissions == null || permissions.length == 0) {
            return;
        }
        try {
            // Any throwable from the request is printed and swallowed, so the caller gets no
            // signal that the request failed.
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 申请读写权限
     *
     * @param activity
     * @param listener
     */
    public static void requestReadAndWritePermission(Activity activity, IPermissionListener listener) {
        // 判断是否适配 scope storage (Android 10 以下不用判断)
        if (AppUtils.getOsVersion() >= 29 && AppUtils.getTargetSdkVersion(activity) >= 29) {
            // When both OS and target are 29 or higher, only read storage is requested; otherwise
            // read and write are requested together.
            new PermissionControl().permission(activity, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    .setIsNeedExplainPerReason(true)
                    .setIsNeedShowRationalDialog(true)
                    .setResultListener(listener)
                    .build()
                    .runPermissionTask();
        } else {
            new PermissionControl().permission(activity, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .setIsNeedExplainPerReason(true)
                    .setIsNeedShowRationalDialog(true)
                    .setResultListener(listener)
                    .build()
                    .runPermissionTask();
        }
    }
}
