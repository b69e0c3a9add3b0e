package com.fendatro.demo.eventbus;

/**
 * 公告已读，刷新小红点
 */
public class RedPointShowEvent {

    private String msg;

    public RedPointShowEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
