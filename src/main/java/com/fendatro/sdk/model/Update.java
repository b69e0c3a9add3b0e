/*
 * A plain data holder extending BaseData, with two nested holders: KfInfoBean for a group of
 * strings and ConfigBean for integer settings plus one list. It has no logic. Each getter returns
 * the stored value or reference, and each setter replaces it. Nothing is validated, so unset ints
 * read as 0 and unset strings, nested beans and the list read as null.
 */
package com.fendatro.sdk.model;

import java.util.List;

/**
 * Extends BaseData, so it also carries the ret, msg and session id fields that Callback.onAfter
 * reads from any parsed response before handing the object on.
 */
public class Update extends BaseData {
    /**
     * A primitive int, so an absent value reads as 0 rather than null, and callers cannot tell
     * missing from an explicit 0.
     */
    private int flag;
    private String url;
    /**
     * Kept as strings rather than boolean or number, so any parsing or range check is left to
     * whoever reads them.
     */
    private String use_heart;
    private String heart_time;
    /**
     * Null until set; callers must null-check before reaching into the nested holder.
     */
    private KfInfoBean kf_info;
    private ConfigBean config;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    public KfInfoBean getKf_info() {
        return kf_info;
    }

    public void setKf_info(KfInfoBean kf_info) {
        this.kf_info = kf_info;
    }

    public ConfigBean getConfig() {
        return config;
    }

    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    public String getUse_heart() {
        return use_heart;
    }

    public void setUse_heart(String use_heart) {
        this.use_heart = use_heart;
    }

    public String getHeart_time() {
        return heart_time;
    }

    public void setHeart_time(String heart_time) {
        this.heart_time = heart_time;
    }

    /**
     * Static nested, so it can be created without an enclosing Update. Every field is a nullable
     * string with no format check.
     */
    public static class KfInfoBean {
        private String contactURL;
        private String kft;
        private String kfq;
        private String kfq_url;
        private String pyq_url;

        public String getContactURL() {
            return contactURL;
        }

        public void setContactURL(String contactURL) {
            this.contactURL = contactURL;
        }

        public String getKft() {
            return kft;
        }

        public void setKft(String kft) {
            this.kft = kft;
        }

        public String getKfq() {
            return kfq;
        }

        public void setKfq(String kfq) {
            this.kfq = kfq;
        }

        public String getKfq_url() {
            return kfq_url;
        }

        public void setKfq_url(String kfq_url) {
            this.kfq_url = kfq_url;
        }

        public String getPyq_url() {
            return pyq_url;
        }

        public void setPyq_url(String pyq_url) {
            this.pyq_url = pyq_url;
        }
    }

    /**
     * Every field here except localPushArr is a primitive int, so missing values read as 0. What
     * each number means is not defined in this class.
     */
    public static class ConfigBean {
        private int pptype;
        private int game_env;
        private int webLeiXing;
        private int game_type;
        private int welcome_img;
        private int float_window_icon;
        private int window_top_bg;
        private int UIType;
        private int UIForce;
        private int right_in;

        public int getPptype() {
            return pptype;
        }

        public void setPptype(int pptype) {
            this.pptype = pptype;
        }

        public int getGame_env() {
            return game_env;
        }

        public void setGame_env(int game_env) {
            this.game_env = game_env;
        }

        public int getWelcome_img() {
            return welcome_img;
        }

        public void setWelcome_img(int welcome_img) {
            this.welcome_img = welcome_img;
        }

        public int getFloat_window_icon() {
            return float_window_icon;
        }

        public void setFloat_window_icon(int float_window_icon) {
            this.float_window_icon = float_window_icon;
        }

        public int getWindow_top_bg() {
            return window_top_bg;
        }

        public void setWindow_top_bg(int window_top_bg) {
            this.window_top_bg = window_top_bg;
        }

        public int getUIType() {
            return UIType;
        }

        public void setUIType(int UIType) {
            this.UIType = UIType;
        }

        public int getUIForce() {
            return UIForce;
        }

        public void setUIForce(int UIForce) {
            this.UIForce = UIForce;
        }

        public int getRight_in() {
            return right_in;
        }

        public void setRight_in(int right_in) {
            this.right_in = right_in;
        }

        public int getGame_type() {
            return game_type;
        }

        public void setGame_type(int game_type) {
            this.game_type = game_type;
        }

        public int getWebLeiXing() {
            return webLeiXing;
        }

        public void setWebLeiXing(int webLeiXing) {
            this.webLeiXing = webLeiXing;
        }

        public int getSPac() {
            return sPac;
        }

        public void setSPac(int sPac) {
            this.sPac = sPac;
        }

        public int getSCus() {
            return sCus;
        }

        public void setSCus(int sCus) {
            this.sCus = sCus;
        }

        public int getSRec() {
            return sRec;
        }

        public void setSRec(int sRec) {
            this.sRec = sRec;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through it are seen by every
         * holder of this ConfigBean. The wildcard element type means callers must cast elements
         * themselves.
         */
        public List<?> getLocalPushArr() {
            return localPushArr;
        }

        public void setLocalPushArr(List<?> localPushArr) {
            this.localPushArr = localPushArr;
        }


        /**
         * These fields are declared after the accessors that use them. Java resolves fields at
         * class level, so placement does not affect the methods above.
         */
        private int sPac;
        private int sCus;
        private int sRec;
        private List<?> localPushArr;
    }
}
