package com.fendatro.sdk.model;

/**
 * 心跳应答（防沉迷）
 */
public class HeartBeat extends BaseData {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean extends AuthenMsg {
        private int use_heart;
        private int can_login;
        private String rule;

        public int getUse_heart() {
            return use_heart;
        }

        public void setUse_heart(int use_heart) {
            this.use_heart = use_heart;
        }

        public int getCan_login() {
            return can_login;
        }

        public void setCan_login(int can_login) {
            this.can_login = can_login;
        }

        public String getRule() {
            return rule;
        }

        public void setRule(String rule) {
            this.rule = rule;
        }

    }
}
