package com.fendatro.demo.eventbus;

/**
 * 选中的年和月
 */
public class EventDoubleInt {

    private int year;
    private int month;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }
}
