package com.fendatro.sdk.model;

public class GiftDatas {
    private String name;
    private String e_date;
    private String content;
    private String code;
    private int had;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getE_date() {
        return e_date;
    }

    public void setE_date(String e_date) {
        this.e_date = e_date;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getHad() {
        return had;
    }

    public void setHad(int had) {
        this.had = had;
    }

}
