/*
 * Completes a login_init request by parsing the reply through verify into the controller's current
 * config, so initConfig must have created that config first. After a successful parse the same
 * config object goes to the callback. A provider failure and a false verify both become onFailure.
 */
package com.lanvelor.fn.common.realname.core;

import com.lanvelor.fn.common.realname.IRealResultCallback;
import com.lanvelor.fn.common.realname.util.LogUtils;

class LoginInitCallback implements IRealResultCallback {
    final RealNameController controller;
    final Callback2 callback;

    LoginInitCallback(RealNameController controller, Callback2 callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void onFail(int code, String msg) {
        callback.onFailure("网络访问失败 msg ： " + msg);
    }

    @Override
    public void onSuccess(int i, String s1, String s2, Object o) {
        onLoginInit(i, s1, s2, (String) o);
    }


    public void onLoginInit(int i, String s1, String s2, String result) {
        LogUtils.logInfo("==login_init==",result);
        if (controller.config.verify(result)) {
            callback.onSuccess(controller.config);
        } else {
            callback.onFailure("获取数据解析失败");
        }
    }
}
