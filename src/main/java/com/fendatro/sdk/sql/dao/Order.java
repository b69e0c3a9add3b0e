package com.fendatro.sdk.sql.dao;

/**
 * fendatro_order_table 的一行：订单id、支付参数、支付方式、是否媒体上报失败订单
 */
public class Order {
    private int id;
    private String orderId;
    private String payParams;
    private String type;
    private int isMediaReport;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPayParams() {
        return payParams;
    }

    public void setPayParams(String payParams) {
        this.payParams = payParams;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getIsMediaReport() {
        return isMediaReport;
    }

    public void setIsMediaReport(int isMediaReport) {
        this.isMediaReport = isMediaReport;
    }
}
