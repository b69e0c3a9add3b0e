package com.fendatro.sdk.model;

/**
 * 下单应答：订单号与折扣
 */
public class PayOrderResult extends BaseData {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String order_id;
        private String discount;

        public String getOrder_id() {
            return order_id;
        }

        public String getDiscount() {
            return discount;
        }
    }
}
