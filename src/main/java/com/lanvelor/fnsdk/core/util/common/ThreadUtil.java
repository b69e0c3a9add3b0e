/*
 * Helpers for checking, targeting and pausing threads relative to the Android main looper.
 */
package com.lanvelor.fnsdk.core.util.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ThreadUtil {

	/**
	 * 是否在主UI线程中
	 * @return true 主UI线程， false 不是
	 */
	public static boolean isRunInMainThread(){
		return Thread.currentThread() == Looper.getMainLooper().getThread();
	}

	/**
	 * 在UI线程中执行
	 */
	public static void runOnUiThread(Context context, Runnable runnable) {
		if (context == null || runnable == null) {
			return;
		}

		// On the main thread the runnable runs synchronously before this returns. Otherwise it is
		// queued, through the Activity when one is given or through a main-looper Handler.
		if (isRunInMainThread()) {
			runnable.run();
		} else if (context instanceof Activity) {
			((Activity)context).runOnUiThread(runnable);
		} else {
			new Handler(Looper.getMainLooper()).post(runnable);
		}
	}

	/**
	 * 线程等待
	 * @param second 单位 秒
	 */
	public static void sleep(int second){
		if(second>0) {
			try {
				// Interruption is printed and swallowed, which leaves the thread's interrupt flag
				// cleared.
				Thread.sleep(second*1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
