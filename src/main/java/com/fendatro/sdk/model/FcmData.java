package com.fendatro.sdk.model;

/**
 * 实名认证应答（do=setFcm）
 */
public class FcmData extends BaseData {
    private FcmDataInfo info;

    public FcmDataInfo getInfo() {
        return info;
    }

    public static class FcmDataInfo {
        private int adult;
        private int age;

        public int getAdult() {
            return adult;
        }

        public int getAge() {
            return age;
        }
    }
}
