/*
 * Handles the reply to an authentication_examine request. A successful reply is parsed through
 * parseResponse into the controller's existing config, which therefore must be non-null. On
 * success the parsed authResult refreshes RealNameManager's cache, the raw reply is saved, and
 * authResult goes to the callback. Network and parse failures reach the callback as onFailure, and
 * a null callback is skipped.
 */
package com.lanvelor.fn.common.realname.core;

import android.content.Context;

import com.lanvelor.fn.common.realname.IRealResultCallback;
import com.lanvelor.fn.common.realname.RealNameManager;
import com.lanvelor.fn.common.realname.util.LogUtils;

class ExamineCallback implements IRealResultCallback {
    final RealNameController controller;
    final Context context;
    final Callback2 callback;

    ExamineCallback(RealNameController controller, Context context, Callback2 callback) {
        this.controller = controller;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onFail(int i, String msg) {
        if (callback != null) {
            callback.onFailure("网络访问失败 msg ： " + msg);
        }
    }

    @Override
    public void onSuccess(int i, String s1, String s2, Object o) {
        onExamine(i, s1, s2, (String) o);
    }


    public void onExamine(int i, String s1, String s2, String result) {
        LogUtils.logInfo("==authentication_examine==", result);
        if (controller.config.parseResponse(result)) {
            RealNameManager.getInstance().refreshCache(context,
                    controller.config.authResult);
            // The unparsed reply string is persisted, not the parsed object.
            RealNameManager.saveRealNameInfo(context,
                    result);
            if (callback != null) {
                callback.onSuccess(controller.config.authResult);
            }
        } else {
            if (callback != null) {
                callback.onFailure("获取数据解析失败");
            }
        }
    }
}
