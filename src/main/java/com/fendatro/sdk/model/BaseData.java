package com.fendatro.sdk.model;

import java.io.Serializable;

/**
 * 所有接口应答的公共部分：ret 为 1 表示成功，msg 为提示，sessionid 之后作为 phpsessid 带回
 */
public class BaseData implements Serializable {
    private int ret;
    private String msg;
    private String sessionid;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSessionid() {
        return sessionid;
    }
}
