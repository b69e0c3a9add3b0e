/*
 * Runs a task once after a delay, on a Handler created at first use and bound to the looper of
 * that calling thread.
 */
package com.fendatro.sdk.utils;

import android.os.Handler;

/**
 * 计时器类
 */
public class TimerUtil {

    private Handler mHandler;

    /**
     * 开始计时
     * @param runnable 执行任务
     * @param delayMillis 等待时间
     */
    public void startTimer(Runnable runnable, long delayMillis){
        // A null runnable or a non-positive delay is silently ignored.
        if(runnable!=null && delayMillis>0){
            if(mHandler==null){
                mHandler = new Handler();
            }
            mHandler.postDelayed(runnable, delayMillis);
        }
    }

}
