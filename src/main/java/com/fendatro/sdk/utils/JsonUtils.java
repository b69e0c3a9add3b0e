/*
 * Wraps one shared Gson instance and org.json's JSONObject so that parsing failures print a stack
 * trace and return a fallback value instead of throwing. The Gson methods convert whole objects.
 * The getter methods parse the string again on every call and read a single top-level field.
 */
package com.fendatro.sdk.utils;

import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class JsonUtils {

    private JsonUtils() {

    }

    /**
     * 创建gson实例
     */
    private static Gson gson = new Gson();

    /**
     * 将对象to成json字符串
     */
    public static String toJson(Object src) {
        String result = null;
        // A null source is serialized as the JSON null literal rather than being handed to Gson
        // directly.
        if (src == null) {
            result = gson.toJson(JsonNull.INSTANCE);
        } else {
            try {
                result = gson.toJson(src);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * 将给定的json字符串转成指定对象
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        T base = null;
        try {
            // The cast selects Gson's Type overload. Malformed JSON gives null, while other
            // exception types still propagate.
            base = gson.fromJson(json, (Type) classOfT);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return base;
    }

    /**
     * 将给定的json字符串转成指定的对象
     */
    public static <T> T fromJson(String json, Type typeOfT) {
        T base = null;
        try {
            base = gson.fromJson(json, typeOfT);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return base;
    }

    /**
     * Returns null when the text is not a JSON object or the key is absent.
     */
    public static String getValue(String json, String key) {
        try {
            JSONObject jobj = new JSONObject(json);
            return jobj.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }



    /**
     * Parses the text as a JSON object and returns it, or null when parsing fails.
     */
    public static JSONObject getArray(String json) {
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same as getValue with the key fixed to "list".
     */
    public static String getListValue(String json) {
        try {
            JSONObject jobj = new JSONObject(json);
            return jobj.getString("list");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns a boxed Double so that failure can be reported as null.
     */
    public static Double getDoubleValue(String json, String key) {
        try {
            JSONObject jobj = new JSONObject(json);
            return jobj.getDouble(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns 0 on any failure, so a missing key and a stored 0 look the same to the caller.
     */
    public static int getIntValue(String json, String key) {
        try {
            JSONObject jobj = new JSONObject(json);
            return jobj.getInt(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
