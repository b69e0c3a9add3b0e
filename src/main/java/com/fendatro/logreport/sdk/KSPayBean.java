package com.fendatro.logreport.sdk;

import com.fendatro.sdk.model.BaseData;

/**
 * 快手付费上报服务端校验的返回
 */
public class KSPayBean extends BaseData {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private double money;
        private String request_id;

        public double getMoney() {
            return money;
        }

        public String getRequest_id() {
            return request_id;
        }
    }
}
