package com.lanvelor.fn.common.realname.core.dialog;

import android.text.TextUtils;

import org.json.JSONObject;

public class JsonUtils2 {
    public static String getStringOrDefault(JSONObject object, String key, String defaultValue) {
        if (object != null && !TextUtils.isEmpty(key) && object.has(key)) {
            try {
                String value = object.getString(key);
                return value;
            } catch (Exception e) {
                e.printStackTrace();
                return defaultValue;
            }
        } else {
            return defaultValue;
        }
    }
}
