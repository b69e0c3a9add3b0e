package com.lanvelor.common.notification.model;

public interface ResultCallback {

    /**
     * @param code 1 成功, -1 失败
     */
    void onResult(int code, String msg, ParamMap data);
}
