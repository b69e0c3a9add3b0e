/*
 * Counts online time in 15-second steps on a dedicated HandlerThread. After start(), the looper
 * posts a first message with a 2 s delay. Each handled message adds 15 to onlineTime and schedules
 * the next one 15 s later, so handled messages at 2 s, 17 s and 32 s give a value of 45. remove()
 * drops pending messages and quits the loop.
 */
package com.fendatro.sdk.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.TimeUnit;

public class OnLineThread extends HandlerThread implements Handler.Callback{
    /**
     * Volatile because it is written on the worker thread and read from the caller's thread in
     * remove().
     */
    volatile Handler mHandler;
    volatile long onlineTime = 0L;
    public OnLineThread(String name) {
        super(name);
    }

    @Override
    protected void onLooperPrepared() {
        mHandler = new Handler(Looper.myLooper(), this);
        mHandler.sendEmptyMessageDelayed(Msg.MSG_TIME_PUSH_Middle, TimeUnit.SECONDS.toMillis(2));
    }

    @Override
    public boolean handleMessage(Message msg) {

        // Adds 15 for every message regardless of its what value; only the 15 s delay below makes
        // this a count of seconds.
        onlineTime += 15;
        mHandler.sendEmptyMessageDelayed(Msg.MSG_TIME_PUSH_Middle, TimeUnit.SECONDS.toMillis(15));

        return true;
    }

    public long getOnlineTime() {
        return onlineTime;
    }

    public void remove() {
        Handler handler = mHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        quit();
    }

    @Retention(RetentionPolicy.CLASS)
    public @interface Msg {
        int MSG_TIME_PUSH_Low = 1;
        int MSG_TIME_PUSH_Middle = 2;
        int MSG_TIME_PUSH_High = 3;
    }
}
