package com.fendatro.sdk.model;

import java.io.Serializable;

public class LoginReturn extends BaseData {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean extends AuthenMsg {
        private String uid;
        private String uname;
        private String p;
        private String token;
        private String sessionid;
        private int bindPhone;
        private int fcm;
        private int adult;
        private YsWz0001Bean ys_wz_0001;

        public String getUid() {
            return uid;
        }

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public String getP() {
            return p;
        }

        public String getToken() {
            return token;
        }

        public String getSessionid() {
            return sessionid;
        }

        public int getBindPhone() {
            return bindPhone;
        }

        public void setBindPhone(int bindPhone) {
            this.bindPhone = bindPhone;
        }

        public int getFcm() {
            return fcm;
        }

        public void setFcm(int fcm) {
            this.fcm = fcm;
        }

        public int getAdult() {
            return adult;
        }

        public void setAdult(int adult) {
            this.adult = adult;
        }

        public YsWz0001Bean getYs_wz_0001() {
            return ys_wz_0001;
        }

        public static class YsWz0001Bean implements Serializable {
            private int login;

            public int getLogin() {
                return login;
            }
        }
    }
}
