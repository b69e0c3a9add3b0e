package com.fendatro.logreport.sdk;

import com.fendatro.sdk.model.BaseData;

/**
 * 快手注册上报服务端校验的返回
 */
public class KSRegisterBean extends BaseData {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String request_id;

        public String getRequest_id() {
            return request_id;
        }
    }
}
