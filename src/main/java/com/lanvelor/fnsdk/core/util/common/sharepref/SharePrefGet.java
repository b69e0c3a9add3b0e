/*
 * Reads preference values stored as strings through SharePrefUtil.readString and converts them to
 * the requested type. Each getter returns defValue when the entry is absent, cannot be read as a
 * string, or fails to parse.
 */
package com.lanvelor.fnsdk.core.util.common.sharepref;

import android.content.Context;

public class SharePrefGet {
    /**
     * Only the exact strings "true" and "1" give true. Any other stored string, such as "yes" or
     * "0", gives false rather than defValue. The catch covers keys stored as a native non-string
     * type, on which getString throws.
     */
    public static boolean getBooleanParam(Context context, String prefName, String key, boolean defValue) {
        try {
            String value = SharePrefUtil.readString(context, prefName, key);
            if(value != null) {
                defValue = "true".equals(value) || "1".equals(value) ? true : false;
            }
        } catch (ClassCastException e) {
        }

        return defValue;
    }

    public static char getCharParam(Context context, String prefName, String key, char defValue) {
        try {
            String value = SharePrefUtil.readString(context, prefName, key);
            if(value != null) {
                // An empty stored string makes charAt(0) throw, and the broad catch turns that
                // into defValue. For longer strings only the first character is kept.
                defValue = value.charAt(0);
            }
        } catch (Exception e) {
        }

        return defValue;
    }

    public static double getDoubleParam(Context context, String prefName, String key, double defValue) {
        try {
            String value = SharePrefUtil.readString(context, prefName, key);
            if(value != null) {
                // A stored "abc" raises NumberFormatException and leaves defValue, while "3.5"
                // gives 3.5.
                defValue = Double.parseDouble(value);
            }
        } catch (NumberFormatException | ClassCastException e) {
        }

        return defValue;
    }

    public static float getFloatParam(Context context, String prefName, String key, float defValue) {
        try {
            String value = SharePrefUtil.readString(context, prefName, key);
            if(value != null) {
                defValue = Float.parseFloat(value);
            }
        } catch (NumberFormatException | ClassCastException e) {
        }

        return defValue;
    }

    public static int getIntParam(Context context, String prefName, String key, int defValue) {
        try {
            String value = SharePrefUtil.readString(context, prefName, key);
            if(value != null) {
                // Values outside int range, e.g. "3000000000", fail to parse and yield defValue.
                defValue = Integer.parseInt(value);
            }
        } catch (ClassCastException | NumberFormatException e) {
        }

        return defValue;
    }

    public static long getLongParam(Context context, String prefName, String key, long defValue) {
        try {
            String value = SharePrefUtil.readString(context, prefName, key);
            if(value != null) {
                defValue = Long.parseLong(value);
            }
        } catch (NumberFormatException | ClassCastException e) {
        }

        return defValue;
    }

    public static String getStringParam(Context context, String prefName, String key, String defValue) {
        try {
            String value = SharePrefUtil.readString(context, prefName, key);
            if(value != null) {
                defValue = value;
            }
        } catch (ClassCastException e) {
        }

        return defValue;
    }
}
