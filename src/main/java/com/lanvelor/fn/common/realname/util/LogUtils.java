/*
 * Wraps android.util.Log, printing only when debugging is on and prefixing each line of the
 * message.
 */
package com.lanvelor.fn.common.realname.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * 日志打印 工具类
 *
 */
public class LogUtils {
	private static boolean debugEnabled = false;

	public static void initDebug(Context ctx) {
		String debugFile = Environment.getExternalStorageDirectory() + File.separator + "fnsdk_real.debug";

		try {
			File f = new File(debugFile);
			// Debugging is on only if a marker file exists on external storage when initDebug
			// runs; before that call nothing is logged.
			debugEnabled = f.exists();
		} catch (Exception e) {
			debugEnabled = false;
		}
	}

	/*
	 * 日志打印 tag自定义等于realName 默认
	 */
	public static void logInfo(String msg) {
		logInfo("realName", msg);
	}

	/**
	 * 日志打印方法
	 */
	public static void logInfo(String tag, String msg) {
		if (debugEnabled) {
			// Appending "" turns a null message into "null". The replace keeps the prefix on every
			// line of a multi-line message.
			msg += "";
			msg = msg.replace("\n", "\nsdk: [realName]: ");
			Log.i(tag+"", "sdk: [realName]: " + msg);
		}
	}

	public static void logError(String msg) {
        logError("base", msg);
    }

	public static void logError(String tag, String msg) {
		if (debugEnabled) {
		    msg += "";
		    msg = msg.replace("\n", "\nsdk: [realName]: ");
		    Log.e(tag+"", "sdk: [realName]: " + msg);
        }
    }
}
