/*
 * Wraps the caller's callback for controller.init. On success it stores the parsed config on the
 * controller before passing the same object on, and it forwards failures unchanged; onComplete
 * does nothing.
 */
package com.lanvelor.fn.common.realname.core;

class ConfigCallback implements Callback2<RealNameBase> {
    final RealNameController controller;
    final Callback2 callback;

    ConfigCallback(RealNameController controller, Callback2 callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void onSuccess(RealNameBase realNameBase) {
        controller.config = realNameBase;
        this.callback.onSuccess(realNameBase);
    }

    @Override
    public void onFailure(String error) {
        this.callback.onFailure(error);
    }

    @Override
    public void onComplete() {

    }
}
