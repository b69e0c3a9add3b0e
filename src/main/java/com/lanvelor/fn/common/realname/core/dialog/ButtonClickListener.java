/*
 * One click handler shared by a RealNameDialog's close, submit and switch-account buttons, which
 * it tells apart by identity.
 */
package com.lanvelor.fn.common.realname.core.dialog;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {
    final RealNameDialog owner;

    ButtonClickListener(RealNameDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (view == this.owner.closeButton) {
            // Close dismisses the dialog first, then reports the cancel. A view that matches none
            // of the three buttons is ignored.
            this.owner.dismiss();
            this.owner.onCancelClick();
        } else if (view == this.owner.submitButton) {
            this.owner.onSubmitClick();
        } else if (view == this.owner.switchAccountButton) {
            this.owner.onSwitchAccountClick();
        }

    }
}
