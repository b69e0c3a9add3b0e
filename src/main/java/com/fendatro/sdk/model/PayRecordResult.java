package com.fendatro.sdk.model;

import java.util.List;

/**
 * 充值记录（do=get_yb_list）
 */
public class PayRecordResult extends BaseData {
    private String date;
    private String allM;
    private List<DataBean> data;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAllM() {
        return allM;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String prdN;
        private String date;
        private String oiM;

        public String getPrdN() {
            return prdN;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getOiM() {
            return oiM;
        }
    }
}
