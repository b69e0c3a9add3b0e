package com.lanvelor.common.notification.model;

/** 一条已发出的通知栏 */
public class NotificationRecord {
    public String channelId;
    public int id;
    public String contentTitle;
    public String contentText;
    public String clickEventType;
    public String clickEventValue;
    long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    /** 记下构建时间 */
    public void touch() {
        timestamp = System.currentTimeMillis();
    }
}
