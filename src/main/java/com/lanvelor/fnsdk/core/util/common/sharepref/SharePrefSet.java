/*
 * Writes typed values as their String.valueOf text through a single synchronized saveParam, so
 * SharePrefGet can parse them back; for example true is stored as "true" and 2.5f as "2.5".
 */
package com.lanvelor.fnsdk.core.util.common.sharepref;

import android.content.Context;

import com.lanvelor.fnsdk.core.util.common.StringUtils;

public class SharePrefSet {
    public static void setBooleanParam(Context context, String prefName, String key, boolean value) {
        saveParam(context, prefName, key, String.valueOf(value));
    }

    public static void setCharParam(Context context, String prefName, String key, char value) {
        saveParam(context, prefName, key, String.valueOf(value));
    }

    public static void setDoubleParam(Context context, String prefName, String key, double value) {
        saveParam(context, prefName, key, String.valueOf(value));
    }

    public static void setFloatParam(Context context, String prefName, String key, float value) {
        saveParam(context, prefName, key, String.valueOf(value));
    }

    public static void setIntParam(Context context, String prefName, String key, int value) {
        saveParam(context, prefName, key, String.valueOf(value));
    }

    public static void setLongParam(Context context, String prefName, String key, long value) {
        saveParam(context, prefName, key, String.valueOf(value));
    }

    public static void setStringParam(Context context, String prefName, String key, String value) {
        // A null value is passed through here and discarded by saveParam.
        saveParam(context, prefName, key, value);
    }

    /**
     * Synchronized on the SharePrefSet class, so concurrent setters reach writeString one at a
     * time. A null context, a null value, or a prefName or key that StringUtils reports as empty
     * drops the write silently, and any exception from the write is swallowed.
     */
    private static synchronized void saveParam(Context context, String prefName, String key, String value) {
        if(context != null && !StringUtils.isStringEmpty(prefName) && !StringUtils.isStringEmpty(key) && value != null) {
            try {
                SharePrefUtil.writeString(context, prefName, key, value);
            } catch (Exception e) {
            }

        }
    }
}
