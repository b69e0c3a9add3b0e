/*
 * EventBus message for the message red dot; the flag field and accessors are spelled isReadDot.
 */
package com.fendatro.demo.eventbus;

/**
 * 消息小红点是否存在
 */
public class MsgRedDotEvent {

    boolean isReadDot;

    public MsgRedDotEvent(boolean isReadDot) {
        this.isReadDot = isReadDot;
    }

    public boolean isReadDot() {
        return isReadDot;
    }

    public void setReadDot(boolean readDot) {
        isReadDot = readDot;
    }
}
