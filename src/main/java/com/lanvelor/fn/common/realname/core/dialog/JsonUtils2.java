/*
 * Reads a string from a JSONObject with a fallback. defaultValue is returned for a null object, a
 * null or empty key, or an absent key. It is also returned when getString throws, after the stack
 * trace is printed.
 */
package com.lanvelor.fn.common.realname.core.dialog;

import android.text.TextUtils;

import org.json.JSONObject;

public class JsonUtils2 {
    public static String getStringOrDefault(JSONObject object, String key, String defaultValue) {
        // Example: key "b" missing from {"a":"x"} returns defaultValue without reaching getString.
        if (object != null && !TextUtils.isEmpty(key) && object.has(key)) {
            try {
                return object.getString(key);
            } catch (Exception e) {
                e.printStackTrace();
                return defaultValue;
            }
        } else {
            return defaultValue;
        }
    }
}
