package com.fendatro.basecommonlibrary.model;

/**
 * 心跳类请求的返回：数据、类型（fcm / custom_msg）及回调所在线程名
 */
public class HeartCallbackWraper {
    private String data;
    private String type;
    private String threadName;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getThreadName() {
        return threadName;
    }

    public void setThreadName(String threadName) {
        this.threadName = threadName;
    }
}
