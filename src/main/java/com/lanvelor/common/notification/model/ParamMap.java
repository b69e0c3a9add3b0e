package com.lanvelor.common.notification.model;

import java.util.HashMap;

/** 通知接口的参数和结果, 键值都是字符串 */
public class ParamMap extends HashMap<String, String> {

    /** 取整数值, 没有或不是整数时返回默认值 */
    public int get(String key, int defaultValue) {
        try {
            return Integer.parseInt(get(key));
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
