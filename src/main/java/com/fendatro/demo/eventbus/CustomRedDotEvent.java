/*
 * EventBus message carrying whether the customer-service red dot should show, changeable through
 * setRedDot.
 */
package com.fendatro.demo.eventbus;

/**
 * 客服消息小红点是否存在
 */
public class CustomRedDotEvent {

    boolean isRedDot;

    public CustomRedDotEvent(boolean isRedDot) {
        this.isRedDot = isRedDot;
    }

    public boolean isRedDot() {
        return isRedDot;
    }

    public void setRedDot(boolean redDot) {
        isRedDot = redDot;
    }
}
