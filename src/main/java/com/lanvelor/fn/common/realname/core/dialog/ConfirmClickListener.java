/*
 * Click handler for the anti-addiction confirm button. It calls onConfirm when the click came from
 * that button and a listener is set, then always dismisses the dialog.
 */
package com.lanvelor.fn.common.realname.core.dialog;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final AntiAddictionDialog owner;

    ConfirmClickListener(AntiAddictionDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (this.owner.confirmButton == view && this.owner.listener != null) {
            this.owner.listener.onConfirm();
        }

        this.owner.dismissDialog();
    }
}
