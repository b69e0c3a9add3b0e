/*
 * Wraps private-mode SharedPreferences access. readString and writeString form the package-level
 * string channel used by SharePrefGet and SharePrefSet, while the public getters and setters store
 * booleans and longs in native form. The two groups do not mix: a key written by setLongParam or
 * setBooleanParam holds a non-string value, so reading it through readString makes getString throw
 * ClassCastException, which SharePrefGet catches and answers with its default.
 */
package com.lanvelor.fnsdk.core.util.common.sharepref;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvelor.fnsdk.core.util.common.StringUtils;

public class SharePrefUtil {
    static String readString(Context context, String domain, String key) {
        // Mode 0 is Context.MODE_PRIVATE. A missing key yields null, as does a null context or an
        // empty domain or key.
        return context != null && !StringUtils.isStringEmpty(domain) && !StringUtils.isStringEmpty(key)?context.getSharedPreferences(domain, 0).getString(key, null):null;
    }

    static void writeString(Context context, String domain, String key, String value) {
        if(context != null && !StringUtils.isStringEmpty(domain) && !StringUtils.isStringEmpty(key) && value != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(domain, 0).edit();
            editor.putString(key, value);
            // apply() updates the in-memory map at once and writes to disk asynchronously, without
            // reporting failure.
            editor.apply();
        }
    }

    public static boolean getBooleanParam(Context context, String prefName, String key, boolean defValue) {
        return context != null && StringUtils.isValue(prefName) && StringUtils.isValue(key)?context.getSharedPreferences(prefName, 0).getBoolean(key, defValue):defValue;
    }

    public static long getLongParam(Context context, String prefName, String key, long defValue) {
        return context != null && StringUtils.isValue(prefName) && StringUtils.isValue(key)?context.getSharedPreferences(prefName, 0).getLong(key, defValue):defValue;
    }

    /**
     * Returns the stored string if present, otherwise defValue; a null context or an invalid
     * prefName or key also gives defValue.
     */
    public static String getStringParam(Context context, String prefName, String key, String defValue) {
        String value = null;
        if(context != null && StringUtils.isValue(prefName) && StringUtils.isValue(key)) {
            value = context.getSharedPreferences(prefName, 0).getString(key, null);
            if(value != null) {
                defValue = value;
            }
        } else {
            value = defValue;
        }

        return defValue;
    }

    public static void setBooleanParam(Context context, String prefName, String key, boolean value) {
        if(context != null && StringUtils.isValue(prefName) && StringUtils.isValue(key)) {
            SharedPreferences.Editor editor = context.getSharedPreferences(prefName, 0).edit();
            editor.putBoolean(key, value);
            editor.apply();
        }

    }

    public static void setLongParam(Context context, String prefName, String key, long value) {
        if(context != null && StringUtils.isValue(prefName) && StringUtils.isValue(key)) {
            SharedPreferences.Editor editor = context.getSharedPreferences(prefName, 0).edit();
            editor.putLong(key, value);
            editor.apply();
        }

    }

    public static void setStringParam(Context context, String prefName, String key, String value) {
        if(context != null && StringUtils.isValue(prefName) && StringUtils.isValue(key)) {
            SharedPreferences.Editor editor = context.getSharedPreferences(prefName, 0).edit();
            // Unlike writeString, a null value is not filtered here and is passed straight to
            // putString.
            editor.putString(key, value);
            editor.apply();
        }
    }
}
