package com.fendatro.sdk.versionupdates.bean;

import com.fendatro.sdk.model.BaseData;

/**
 * 版本更新（do=forcedUpdate）：update 为 1 时有新版本；type "1" 静默下载，"2" 可选更新，"3" 强制更新；
 * down_type "1" 用浏览器下载，其他由应用内下载
 */
public class VersionUpdateBean extends BaseData {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private int update;
        private String type;
        private String url;
        private String text;
        private String down_type;

        public int getUpdate() {
            return update;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public String getText() {
            return text;
        }

        public String getDown_type() {
            return down_type;
        }
    }
}
