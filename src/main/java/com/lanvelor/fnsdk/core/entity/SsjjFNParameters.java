package com.lanvelor.fnsdk.core.entity;

import java.util.LinkedHashMap;
import java.util.Map;

/** The parameters of an FN request, kept in the order they were added; SsjjFNUtility encodes them. */
public class SsjjFNParameters extends LinkedHashMap<String, String> {
    public void add(String key, String value) {
        put(key, value);
    }

    public void add(Map<String, String> values) {
        putAll(values);
    }
}
