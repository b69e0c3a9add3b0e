package com.fendatro.sdk.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.fendatro.SDK;
import com.fendatro.sdk.model.LoginInfo;
import com.fendatro.sdk.net.status.BaseInfo;

import java.util.List;

/**
 * 按名称取资源 id、屏幕尺寸，以及账号信息的 SharedPreferences（fendatro_account / _password / _issave / _info）
 */
public class RUtils {
    private static final String SP_NAME = "fendatro";

    public static int addRInfo(String type, String name) {
        Context context = SDK.getInstance().application != null ? SDK.getInstance().application : BaseInfo.gContext;
        return addRInfo(context, type, name);
    }

    public static int addRInfo(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static String getStringKeyForValue(Context context, String key) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static boolean getStringKeyForBoolValue(Context context, String key) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void setSharePreferences(Context context, String key, String value) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void setSharePreferences(Context context, String key, boolean value) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    /** 旧版本保存的账号列表，格式同 LoginInfoUtils：[{"账号":"密码"}] */
    public static List<LoginInfo> getLoginInfo(Context context, String listStr) {
        return LoginInfoUtils.getLoginInfo(listStr);
    }
}
