package com.fendatro.sdk.model;

/**
 * 支付方式（do=pay）：platform 为 "1" 时使用 SDK 自己的支付界面
 */
public class PayTypeResult extends BaseData {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String platform;

        public String getPlatform() {
            return platform;
        }
    }
}
