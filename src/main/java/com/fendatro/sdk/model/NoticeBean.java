package com.fendatro.sdk.model;

import java.util.List;

/**
 * 公告列表（do=get_gg）
 */
public class NoticeBean extends BaseData {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String tdate;
        private String title;
        private String URL;
        private String notice_id;
        private int read;

        public String getTdate() {
            return tdate;
        }

        public String getTitle() {
            return title;
        }

        public String getURL() {
            return URL;
        }

        public String getNotice_id() {
            return notice_id;
        }

        public int getRead() {
            return read;
        }
    }
}
