/*
 * Tells the owning BaseDialog that its dialog was dismissed, by any path, so onDismissed can drop
 * the stored context.
 */
package com.lanvelor.fn.common.realname.core.dialog;

import android.content.DialogInterface;

class BaseDialogDismissListener implements DialogInterface.OnDismissListener {
    final BaseDialog owner;

    BaseDialogDismissListener(BaseDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.owner.onDismissed();
    }
}
