/*
 * Adapts a login-init result for charge-status queries: it stores the parsed config on the
 * controller and reports only its antiAddictionType integer, passing failures through unchanged.
 */
package com.lanvelor.fn.common.realname.core;

class ChargeCallback implements Callback2<RealNameBase> {
    final RealNameController controller;
    final Callback2 callback;

    ChargeCallback(RealNameController controller, Callback2 callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onSuccess(RealNameBase realNameBase) {
        controller.config = realNameBase;
        this.callback.onSuccess(realNameBase.antiAddictionType);
    }

    @Override
    public void onFailure(String error) {
        this.callback.onFailure(error);
    }
}
