/*
 * Event for the floating view's red dot that can also carry the customer-service and message
 * events behind it. The three-argument constructor fills all three fields. The one-argument
 * constructor sets only the flag, so both getters may return null and receivers should check them.
 */
package com.fendatro.demo.eventbus;

/**
 * 悬浮窗小红点是否存在，同时携带客服小红点和消息小红点的状态
 */
public class RedDotInFloatViewEvent {

    boolean isRedDot;

    public RedDotInFloatViewEvent(boolean isRedDotInFloatView, CustomRedDotEvent customRedDotEvent, MsgRedDotEvent msgRedDotEvent) {
        // The overall flag is stored as given and is not derived from the two nested events, so
        // callers must keep them consistent.
        isRedDot = isRedDotInFloatView;
        this.customRedDotEvent = customRedDotEvent;
        this.msgRedDotEvent = msgRedDotEvent;
    }

    CustomRedDotEvent customRedDotEvent;
    MsgRedDotEvent msgRedDotEvent;

    /**
     * Leaves customRedDotEvent and msgRedDotEvent at their default null.
     */
    public RedDotInFloatViewEvent(boolean isRedDot) {
        this.isRedDot = isRedDot;
    }

    public boolean isRedDot() {
        return isRedDot;
    }

    public void setRedDot(boolean redDot) {
        isRedDot = redDot;
    }

    public CustomRedDotEvent getCustomRedDotEvent() {
        return customRedDotEvent;
    }

    public void setCustomRedDotEvent(CustomRedDotEvent customRedDotEvent) {
        this.customRedDotEvent = customRedDotEvent;
    }

    public MsgRedDotEvent getMsgRedDotEvent() {
        return msgRedDotEvent;
    }

    public void setMsgRedDotEvent(MsgRedDotEvent msgRedDotEvent) {
        this.msgRedDotEvent = msgRedDotEvent;
    }
}
