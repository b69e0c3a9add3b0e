package com.lanvelor.fnsdk.core.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lanvelor.fnsdk.core.util.common.JSONUtil;
import com.lanvelor.fnsdk.core.util.common.file.FNFilePathUtils;
import com.lanvelor.fnsdk.core.util.common.toast.ToastUtils;

import org.json.JSONObject;

public final class Ut {

    private Ut() {
    }

    public static boolean isStringEmpty(String str) {
        return StringUtil.isStringEmpty(str);
    }

    public static int getJsonInt(JSONObject json, String key, int defaultValue) {
        return JSONUtil.getInt(json, key, defaultValue);
    }

    public static String getJsonString(JSONObject json, String key, String defaultValue) {
        return JSONUtil.getString(json, key, defaultValue);
    }

    public static JSONObject getJsonObject(JSONObject json, String key) {
        return JSONUtil.getJsonObject(json, key);
    }

    public static String getExStorageRootPath(Context context) {
        return FNFilePathUtils.getExStorageRootPath(context);
    }

    /**
     * 隐藏的字符串不做解码，原样返回
     */
    public static String decodeToString(String text) {
        return text;
    }

    public static void toastMsg(Context context, String msg) {
        ToastUtils.toastMsg(context, msg);
    }

    public static int getTargetVersion(Context context) {
        return ApkUtil.getTargetSdkVersion(context);
    }

    /**
     * apk 中声明的权限
     */
    public static String[] getApkPermissionList(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            return info.requestedPermissions;
        } catch (Throwable e) {
            return null;
        }
    }
}
