/*
 * Keeps one centred Toast and reuses it, so a quick run of calls replaces the text instead of
 * queueing toasts.
 */
package com.lanvelor.fn.common.realname.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils2 {

    private static int toastColor = 1<<24 | 1;
    private static Context context;

    private static Toast toast;

    public static void show(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String message, int duration) {
        // A different context drops the cached toast so it is rebuilt for the new context. The
        // last context stays referenced statically.
        if (ToastUtils2.context != context) {
            ToastUtils2.context = context;
            toast = null;
        }
        if (toast == null) {
            toast = Toast.makeText(context, message, duration);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.setDuration(duration);
        toast.setText(message);
        toast.show();
    }
}
