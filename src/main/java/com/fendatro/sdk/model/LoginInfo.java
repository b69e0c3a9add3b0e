package com.fendatro.sdk.model;

public class LoginInfo {
    private String u;
    private String p;
    private int is_yyb;

    public String getU() {
        return u;
    }

    public void setU(String u) {
        this.u = u;
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    public int getIs_yyb() {
        return is_yyb;
    }
}
