/*
 * Turns the provider's reply to an authentication request into an AuthResult and forwards it to a
 * Callback2. On success it parses the reply string and records whether the account is in
 * pre-authorisation (status 2). That flag is stored both persistently through RealNameManager and
 * on the controller singleton before the result is handed on. A provider failure, or any exception
 * while parsing, becomes onFailure with one fixed message.
 */
package com.lanvelor.fn.common.realname.core;

import android.content.Context;

import com.lanvelor.fn.common.realname.IRealResultCallback;
import com.lanvelor.fn.common.realname.RealNameManager;
import com.lanvelor.fn.common.realname.core.auth.AuthResult;
import com.lanvelor.fn.common.realname.util.LogUtils;

class AuthCallback implements IRealResultCallback {
    final RealNameController controller;
    final Context context;
    final Callback2 callback;

    AuthCallback(RealNameController controller, Context context, Callback2 callback) {
        this.controller = controller;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onFail(int i, String error) {
        // The provider's code and error text are dropped, so the caller always sees the same fixed
        // message.
        callback.onFailure("实名制验证失败，请尝试重新认证");
    }

    @Override
    public void onSuccess(int i, String s1, String s2, Object data) {
        // The payload is cast to String, so the provider must deliver the raw JSON reply here.
        onAuthResult(i, s1, s2, (String) data);
    }


    public void onAuthResult(int i, String s1, String s2, String result) {
        try {
            LogUtils.logInfo("result is " + result);
            AuthResult realNameInfo = new AuthResult()
                    .parse(result);
            int status = realNameInfo.status;
            // Any status other than 2 clears the flag, so a later result overrides an earlier
            // pre-auth state; for example, status 1 stores false in both places.
            if (status == 2) {//预授权
                RealNameManager.savePreAuthing(context, true);
                RealNameController.getInstance().setPreAuthing(true);
            } else {
                RealNameManager.savePreAuthing(context, false);
                RealNameController.getInstance().setPreAuthing(false);
            }
            if (callback != null) {
                callback.onSuccess(realNameInfo);
            }
        } catch (Exception e) {
            this.callback.onFailure("实名制验证失败，请尝试重新认证");
        }
    }
}
