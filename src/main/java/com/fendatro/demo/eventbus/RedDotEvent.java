/*
 * Single-flag event whose isRedDot value is set at construction and can be changed later with
 * setRedDot.
 */
package com.fendatro.demo.eventbus;

/**
 * 单独小红点是否存在的逻辑。可能为客服或是消息中的小红点，EventBus回调时有可能是客服回调，有可能是消息的回调
 */
public class RedDotEvent {

    boolean isRedDot;

    public RedDotEvent(boolean isRedDot) {
        this.isRedDot = isRedDot;
    }

    public boolean isRedDot() {
        return isRedDot;
    }

    public void setRedDot(boolean redDot) {
        isRedDot = redDot;
    }
}
