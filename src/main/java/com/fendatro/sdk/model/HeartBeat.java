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

        public int getUse_heart() {
            return use_heart;
        }
    }
}
