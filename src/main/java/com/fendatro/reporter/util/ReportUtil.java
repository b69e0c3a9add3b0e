package com.fendatro.reporter.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.fendatro.sdk.net.utilss.MD5;
import com.fendatro.sdk.utils.CommonUtils;
import com.fendatro.sdk.utils.MobileInfoUtil;
import com.fendatro.sdk.utils.SystemUtil;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 上报用的工具方法，设备信息交给 sdk 的 MobileInfoUtil / SystemUtil / CommonUtils
 */
public class ReportUtil {

    public static final String[] INTERNET = {Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE};

    // 默认权限组：设备标识
    private static final String[] DEFAULT_GROUP = {Manifest.permission.READ_PHONE_STATE};

    /**
     * 清单里是否声明了这一组权限（不传则检查默认组）
     */
    public static boolean isPermissionGroupRequested(Context context, String... group) {
        if (group == null || group.length == 0) {
            group = DEFAULT_GROUP;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions == null) {
                return false;
            }
            List<String> requested = Arrays.asList(info.requestedPermissions);
            for (String permission : group) {
                if (!requested.contains(permission)) {
                    return false;
                }
            }
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static long checkDuration(String name, long duration, TimeUnit unit) {
        if (duration < 0) {
            throw new IllegalArgumentException(name + " < 0");
        }
        return unit.toMillis(duration);
    }

    public static String getMD5String(String s) {
        return MD5.getMD5String(s);
    }

    public static String getDeviceId(Context context) {
        return CommonUtils.getImei(context);
    }

    public static String getAndroid(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getNetWordType(Context context) {
        return SystemUtil.getNetwordType(context) + "";
    }

    public static String getAppVersionName(Context context) {
        return CommonUtils.getVersion(context);
    }

    public static String getAppVersionCode(Context context) {
        return CommonUtils.getVersionInt(context) + "";
    }

    public static String getRamTotalMemory() {
        return MobileInfoUtil.getRamTotalMemory();
    }

    public static String getRamAvailableMemory(Context context) {
        return MobileInfoUtil.getRamAvailableMemory(context);
    }

    public static String getCpuHardWare() {
        return MobileInfoUtil.getCpuHardWare();
    }

    public static int getCpuCores() {
        return MobileInfoUtil.getCpuCores();
    }

    public static String getCpuMaxFrep() {
        return MobileInfoUtil.getCpuMaxFrep();
    }

    public static String getRomTotalMemory() {
        return MobileInfoUtil.getRomTotalMemory();
    }

    public static String getRomAvailableMemory() {
        return MobileInfoUtil.getRomAvailableMemory();
    }

    public static String getScreenResolution(Context context) {
        return MobileInfoUtil.getScreenResolution(context);
    }
}
