package com.fendatro.demo.eventbus;

/**
 * 选中列表的位置
 */
public class EventInt {

    private int position;

    public EventInt(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
