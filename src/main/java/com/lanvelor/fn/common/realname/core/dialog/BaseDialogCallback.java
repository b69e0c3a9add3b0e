/*
 * Forwards a back press from the factory-made dialog to the owner's onDialogAction.
 */
package com.lanvelor.fn.common.realname.core.dialog;

class BaseDialogCallback implements DialogFactory.DialogCallback {
    final BaseDialog owner;

    BaseDialogCallback(BaseDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onAction() {
        this.owner.onDialogAction();
    }
}
