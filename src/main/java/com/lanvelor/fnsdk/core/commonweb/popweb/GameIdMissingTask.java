package com.lanvelor.fnsdk.core.commonweb.popweb;

import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;

/**
 * 游戏Id为空时的回调
 */
class GameIdMissingTask implements Runnable {

    final PopWebInvokeImpl impl;
    final SsjjFNListener listener;

    GameIdMissingTask(PopWebInvokeImpl impl, SsjjFNListener listener) {
        this.impl = impl;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onCallback(1, "游戏id为空", new SsjjFNParams());
    }
}
