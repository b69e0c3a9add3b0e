package com.lanvelor.fnsdk.core;

import java.util.HashMap;

/** The parameters of an FN call: string values, plus objects (arrays, numbers) kept beside them. */
public class SsjjFNParams extends HashMap<String, String> {
    private final HashMap<String, Object> objs = new HashMap<String, Object>();

    public void add(String key, String value) {
        put(key, value);
    }

    public String get(String key, String def) {
        String v = super.get(key);
        return v == null ? def : v;
    }

    public int get(String key, int def) {
        String v = super.get(key);
        if (v != null) {
            try {
                return Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
        Object o = objs.get(key);
        return o instanceof Number ? ((Number) o).intValue() : def;
    }

    public Object getObj(String key) {
        return objs.get(key);
    }

    public void putObj(String key, Object value) {
        objs.put(key, value);
    }

    /** The string entries, with the objects beside them as strings (a string entry wins over an object of its key). */
    public HashMap<String, String> allAsStrings() {
        HashMap<String, String> all = new HashMap<String, String>();
        for (String key : objs.keySet()) {
            all.put(key, String.valueOf(objs.get(key)));
        }
        all.putAll(this);
        return all;
    }

    @Override
    public String toString() {
        return objs.isEmpty() ? super.toString() : allAsStrings().toString();
    }
}
