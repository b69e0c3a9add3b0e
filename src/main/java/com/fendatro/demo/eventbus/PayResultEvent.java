package com.fendatro.demo.eventbus;

/**
 * 支付结果：10 成功，11 失败，33 取消
 */
public class PayResultEvent {

    private int code;
    private String msg;

    public PayResultEvent(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
