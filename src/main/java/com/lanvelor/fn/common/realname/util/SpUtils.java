/*
 * Reads and writes single long and boolean values in a private SharedPreferences file named by
 * setName. When the context is null or either name is empty, reads return defaultValue and writes
 * do nothing.
 */
package com.lanvelor.fn.common.realname.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SpUtils {
    public static long getLong2(Context context, String setName, String columnName, long defaultValue) {
        if (context == null || TextUtils.isEmpty(setName) || TextUtils.isEmpty(columnName)) {
            return defaultValue;
        }

        // Every call looks up the preferences file again; no handle is cached here.
        SharedPreferences sp = context.getSharedPreferences(setName, Context.MODE_PRIVATE);
        return sp.getLong(columnName, defaultValue);
    }

    public static boolean getBoolean2(Context context, String setName, String columnName, boolean defaultValue) {
        if (context == null || TextUtils.isEmpty(setName) || TextUtils.isEmpty(columnName)) {
            return defaultValue;
        }

        SharedPreferences sp = context.getSharedPreferences(setName, Context.MODE_PRIVATE);
        return sp.getBoolean(columnName, defaultValue);
    }

    public static void putLong(Context context, String setName, String columnName, long data) {
        if (context == null || TextUtils.isEmpty(setName) || TextUtils.isEmpty(columnName)) {
            return;
        }

        SharedPreferences sp = context.getSharedPreferences(setName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(columnName, data);
        // apply() updates the in-memory values at once and writes them to disk asynchronously, so
        // a later read in the same process sees the new value.
        editor.apply();
    }

    public static void putBoolean(Context context, String setName, String columnName, boolean data) {
        if (context == null || TextUtils.isEmpty(setName) || TextUtils.isEmpty(columnName)) {
            return;
        }

        SharedPreferences sp = context.getSharedPreferences(setName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(columnName, data);
        editor.apply();
    }
}
