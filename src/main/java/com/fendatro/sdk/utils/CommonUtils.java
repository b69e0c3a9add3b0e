package com.fendatro.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.fendatro.sdk.BuildConfig;
import com.fendatro.sdk.net.net.NetworkCheck;
import com.fendatro.sdk.net.status.BaseInfo;

import java.util.UUID;

/**
 * meta-data、应用版本、设备标识等常用方法
 */
public class CommonUtils {
    private static long lastClickTime;

    private static Bundle getMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** meta-data 的文本形式，没有该项时为 "null" */
    public static String getStringFromMateData(Context context, String key) {
        Bundle metaData = getMetaData(context);
        return String.valueOf(metaData == null ? null : metaData.get(key));
    }

    public static int getIntFromMateData(Context context, String key) {
        Bundle metaData = getMetaData(context);
        return metaData == null ? 0 : metaData.getInt(key);
    }

    public static boolean getBooleanFromMateData(Context context, String key) {
        Bundle metaData = getMetaData(context);
        return metaData != null && metaData.getBoolean(key);
    }

    /** 渠道号（meta-data FENDATRO_AGENT_ID），未配置时为空串 */
    public static String getAgentId(Context context) {
        return metaValue(context, "FENDATRO_AGENT_ID");
    }

    /** 站点号（meta-data FENDATRO_SITE_ID），未配置时为空串 */
    public static String getSiteId(Context context) {
        return metaValue(context, "FENDATRO_SITE_ID");
    }

    /** 第三方 SDK 支持的方法，逗号分隔（meta-data FENDATRO_CONTROL_TYPE） */
    public static String getControlType(Activity activity) {
        return metaValue(activity, "FENDATRO_CONTROL_TYPE");
    }

    private static String metaValue(Context context, String key) {
        String value = getStringFromMateData(context, key);
        return "null".equals(value) ? "" : value;
    }

    /** 设备标识：ANDROID_ID，取不到时为本机保存的随机 UUID */
    public static String getDeviceParams(Context context) {
        String id = null;
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(id)) {
            id = (String) SPUtils.get(context, "uuid", "");
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
                SPUtils.put(context, "uuid", id);
            }
        }
        return id;
    }

    public static String getImei() {
        return getImei(BaseInfo.gContext);
    }

    /** IMEI，Android 10 起不再开放，取不到时为空串 */
    @SuppressWarnings("deprecation")
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    @SuppressWarnings("deprecation")
    public static String getVersionInt(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "0" : String.valueOf(info.versionCode);
    }

    public static String getSdkVersionInt() {
        return String.valueOf(BuildConfig.VERSION_CODE);
    }

    public static int getAPIVersion(Activity activity) {
        return Build.VERSION.SDK_INT;
    }

    public static String getAppName(Context context) {
        try {
            return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** 距上次点击不足 interval 毫秒时为 true */
    public static synchronized boolean isFastDoubleClick(long interval) {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < interval;
        lastClickTime = now;
        return fast;
    }

    public static boolean isNetWorkAvailable(Context context) {
        return NetworkCheck.isNetworkAvailable(context);
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
