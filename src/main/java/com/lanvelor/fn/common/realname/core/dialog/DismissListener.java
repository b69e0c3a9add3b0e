/*
 * On dismissal by any path, calls the owning RealNameDialog's release().
 */
package com.lanvelor.fn.common.realname.core.dialog;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {
    final RealNameDialog owner;

    DismissListener(RealNameDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.owner.release();
    }
}
