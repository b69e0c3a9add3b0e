/*
 * Static logging front end with one fixed tag, where output depends on the DEBUG flag. init reads
 * an asset named Log.ini and turns logging off only when the file's whole content is exactly
 * "false". DEBUG starts as true, so messages print until init decides otherwise. Each method adds
 * an empty-string prefix, so a null message prints as "null".
 */
package com.fendatro.reporter.util;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public final class Logger {
    /**
     * Public and writable, so code outside init can also switch logging.
     */
    public static boolean DEBUG = true;// 是否打印log
    private static String TAG = "FendaTroReport";

    public static void init(Application application) {
        DEBUG = initLog(application);
    }

    private static boolean initLog(Application application) {
        // Logging stays on if the asset is missing or unreadable, since mIsLog is then still
        // empty.
        boolean enable = true;
        String mIsLog = "";
        InputStream is = null;
        try {
            is = application.getAssets().open("Log.ini");
            int size = is.available();
            byte[] mBuffer = new byte[size];
            is.read(mBuffer);
            is.close();
            mIsLog = new String(mBuffer, "UTF-8");
        } catch (Exception e) {
            Log.i(TAG, e.getMessage());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
        // The comparison is exact, so "false\n" or "False" leaves logging on.
        if (!TextUtils.isEmpty(mIsLog) && mIsLog.equals("false"))
            enable = false;
        return enable;

    }

    public static void i(String msg) {
        if (Logger.DEBUG) {
            Log.i(TAG, "" + msg);
        }
    }

    public static void d(String msg) {
        if (Logger.DEBUG) {
            Log.d(TAG, "" + msg);
        }
    }


    public static void e(String msg) {
        if (Logger.DEBUG) {
            Log.e(TAG, "" + msg);
        }
    }

    public static void w(String msg, Throwable tr) {
        if (Logger.DEBUG) {
            Log.w(TAG, "" + msg, tr);
        }
    }

    public static void e(String msg, Throwable tr) {
        if (Logger.DEBUG) {
            Log.e(TAG, "" + msg, tr);
        }
    }

    public static void e(Throwable tr) {
        if (Logger.DEBUG) {
            // Uses a fixed message, so only the throwable's own text and stack trace tell the
            // cause.
            Log.e(TAG, "Something Wrong!", tr);
        }
    }
}
