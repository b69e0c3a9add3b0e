package com.lanvelor.fn.common.realname.core.dialog;

class DialogActionListener implements DialogFactory.DialogCallback {
    final RealNameDialog owner;

    DialogActionListener(RealNameDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onAction() {
        // Back press is swallowed; the loading flag is only read.
        boolean loading = this.owner.loading;
    }
}
