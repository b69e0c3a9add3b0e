/*
 * Detects rapid repeated clicks using static state shared by all callers. isFastClick compares the
 * current time with the previous call, and isTenClick counts an unbroken run of clicks less than
 * 500 ms apart, returning true once that run exceeds ten.
 */
package com.fendatro.sdk.utils;

import com.fendatro.sdk.log.Log;

/**
 * 防止快速点击
 */

public class IsFastClickUtils {

    private static long lastClickTime; // 上次点击时间
    private static int totalClick;     // 点击次数

    public static boolean isFastClick(long delay) {
        long time = System.currentTimeMillis();
        boolean isFastClick = (time - lastClickTime) < delay;
        // Updated on every call, fast or not, so the gap is always measured from the most recent
        // click.
        lastClickTime = time;
        return isFastClick;
    }


    public static boolean isTenClick(){
        boolean isTenClick = false;
        if(isFastClick(500)){
            totalClick = totalClick + 1;
            Log.i("totalClick = " + totalClick);
        }else{
            totalClick = 0;
            Log.i("totalClick = 0");
        }
        // The first click of a run resets the count to 0, so the twelfth click in a row within 500
        // ms of the previous one is the first to return true.
        if(totalClick > 10){
            Log.i("totalClick > 10");
            isTenClick = true;
        }else{
            Log.i("totalClick <= 10");
        }
        return isTenClick;
    }

    public static void resetTenClick(){
        totalClick = 0;
    }
}
