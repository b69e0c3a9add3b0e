/*
 * Event holding one message string, set at construction and read via getMsg.
 */
package com.fendatro.demo.eventbus;

public class GetEventNotify {

    private String mMsg;

    public GetEventNotify(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
