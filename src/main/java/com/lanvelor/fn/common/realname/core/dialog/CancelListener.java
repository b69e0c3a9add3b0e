/*
 * On dialog cancel, calls the owner's callback.onBack when a callback is set; otherwise the cancel
 * produces no call.
 */
package com.lanvelor.fn.common.realname.core.dialog;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {
    final RealNameDialog owner;

    CancelListener(RealNameDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (this.owner.callback != null) {
            this.owner.callback.onBack();
        }

    }
}
