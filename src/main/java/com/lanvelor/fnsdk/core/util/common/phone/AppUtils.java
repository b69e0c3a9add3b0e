package com.lanvelor.fnsdk.core.util.common.phone;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import com.lanvelor.fnsdk.core.util.ApkUtil;

public final class AppUtils {

    private AppUtils() {
    }

    public static int getTargetSdkVersion(Context context) {
        return ApkUtil.getTargetSdkVersion(context);
    }

    public static int getOsVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static int getSystemVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * apk 中声明的 Activity
     */
    public static ActivityInfo[] getApkActivityInfoList(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * 软键盘是否弹出：可见区域比窗口矮了四分之一以上
     */
    public static boolean isSoftShowing(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        int screenHeight = decorView.getHeight();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        return screenHeight - rect.bottom > screenHeight / 4;
    }
}
