/*
 * A Dialog whose back key runs the given callback instead of the platform default when a callback
 * is present.
 */
package com.lanvelor.fn.common.realname.core.dialog;

import android.app.Dialog;
import android.content.Context;

final class BackAwareDialog extends Dialog {
    final DialogFactory.DialogCallback callback;

    BackAwareDialog(Context context, int themeResId, DialogFactory.DialogCallback callback) {
        super(context, themeResId);
        this.callback = callback;
    }

    @Override
    public void onBackPressed() {
        // With a callback, the default cancel is skipped, so the dialog stays open unless the
        // callback closes it.
        if (this.callback == null) {
            super.onBackPressed();
        } else {
            this.callback.onAction();
        }

    }
}
