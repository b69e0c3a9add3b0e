/*
 * Posts the runnable to the UI thread only when the context is an Activity; otherwise the runnable
 * is dropped without running.
 */
package com.lanvelor.fn.common.realname.util;

import android.app.Activity;
import android.content.Context;

/**
 * 程序工具方法
 *
 */
public class ActivityUtils {

    /**
     * 本地线程切换到UI线程
     */
    public static void runOnUi(Context context, Runnable runnable) {
    	if (runnable != null && context != null && context instanceof Activity){
            ((Activity)context).runOnUiThread(runnable);
        }
    }
}
