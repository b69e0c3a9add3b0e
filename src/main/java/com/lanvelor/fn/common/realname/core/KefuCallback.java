/*
 * Records whether a customer-service query succeeded by writing true or false into the first slot
 * of a caller-owned array, which lets isKefuShown read the outcome through its local variable.
 */
package com.lanvelor.fn.common.realname.core;

import com.lanvelor.fn.common.realname.IRealResultCallback;

class KefuCallback implements IRealResultCallback {
    final RealNameController controller;
    final boolean[] flags;

    KefuCallback(RealNameController controller, boolean[] flags) {
        this.controller = controller;
        this.flags = flags;
    }

    @Override
    public void onFail(int i, String s) {
        flags[0] = false;
    }

    @Override
    public void onSuccess(int i, String s, String s1, Object data) {
        flags[0] = true;
    }
}
