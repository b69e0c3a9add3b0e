/*
 * Plain data holder for one event, with an int id, a long click time and a boolean immediate flag.
 * These default to 0, 0 and false until set. Values move through its constructor and paired
 * getters and setters without any checks.
 */
package com.fendatro.reporter.model;

public class ReportBean {
    /**
     * Meant to mirror the table's autoincrement id.
     */
    private int id;//数据库自增
    private String userId;//用户id
    private String clickId;//行为code
    private long clickTime;//时间戳
    private boolean isRightNow = false;//立即上报
    private String additionalParameters;//透传参数
    public ReportBean() {
    }

    /**
     * Parameter order puts additionalParameters before isRightNow, which differs from the field
     * order.
     */
    public ReportBean(int id, String userId, String clickId, long clickTime, String additionalParameters,boolean isRightNow) {
        this.id = id;
        this.userId = userId;
        this.clickId = clickId;
        this.clickTime = clickTime;
        this.additionalParameters = additionalParameters;
        this.isRightNow = isRightNow;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getClickId() {
        return clickId;
    }

    public void setClickId(String clickId) {
        this.clickId = clickId;
    }

    public long getClickTime() {
        return clickTime;
    }

    public void setClickTime(long clickTime) {
        this.clickTime = clickTime;
    }

    public boolean isRightNow() {
        return isRightNow;
    }

    /**
     * The boolean pair is named isRightNow and setRightNow, following the JavaBean convention for
     * booleans.
     */
    public void setRightNow(boolean rightNow) {
        isRightNow = rightNow;
    }

    public String getAdditionalParameters() {
        return additionalParameters;
    }

    public void setAdditionalParameters(String additionalParameters) {
        this.additionalParameters = additionalParameters;
    }
}
