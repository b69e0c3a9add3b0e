/*
 * Shows one short toast from the context and message captured at construction.
 */
package com.lanvelor.fnsdk.core.util.common.toast;

import android.content.Context;
import android.widget.Toast;

final class ToastRunnable implements Runnable {
    final Context context;
    final String message;

    ToastRunnable(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        // A null message displays as "null"; duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.context, "" + this.message, 0).show();
    }
}
