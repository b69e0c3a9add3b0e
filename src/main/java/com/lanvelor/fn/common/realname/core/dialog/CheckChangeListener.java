/*
 * Passes each checked-state change of the anti-addiction check box to the owner's listener, and
 * does nothing while no listener is set.
 */
package com.lanvelor.fn.common.realname.core.dialog;

import android.widget.CompoundButton;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final AntiAddictionDialog owner;

    CheckChangeListener(AntiAddictionDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (this.owner.listener != null) {
            this.owner.listener.onAgreeChanged(checked);
        }

    }
}
