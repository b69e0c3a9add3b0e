/*
 * Parses the provider's check_charge reply into a RealNameBase.AntiAddictionInfo for a Callback2.
 * A network failure, an empty reply and malformed JSON each become onFailure with a different
 * fixed message, so the caller can tell them apart only by text.
 */
package com.lanvelor.fn.common.realname.core;

import android.text.TextUtils;

import com.lanvelor.fn.common.realname.IRealResultCallback;
import com.lanvelor.fn.common.realname.util.LogUtils;

import org.json.JSONObject;

class ChargeCheckCallback implements IRealResultCallback {
    final RealNameController controller;
    final Callback2 callback;

    ChargeCheckCallback(RealNameController controller, Callback2 callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void onFail(int i, String error) {
        this.callback.onFailure("网络访问失败");
    }

    @Override
    public void onSuccess(int i, String s1, String s2, Object data) {
        onChargeCheck(i, s1, s2, (String) data);
    }


    public void onChargeCheck(int i, String s1, String s2, String result) {
        try {
            LogUtils.logInfo("result is " + result);
            // An empty or null reply is reported as a failure rather than producing an info with
            // default fields.
            if (!TextUtils.isEmpty(result)) {
                RealNameBase.AntiAddictionInfo info = new RealNameBase.AntiAddictionInfo();
                JSONObject json = new JSONObject(result);
                // Each key is optional, and a missing one leaves that field at its default:
                // {"code":1} gives status 1, with playable and modifyType untouched.
                if (json.has("code")) {
                    info.status = json.getInt("code");
                }
                if (json.has("charge_money")) {
                    info.playable = json.getInt("charge_money");
                }
                if (json.has("refuse_type")) {
                    info.modifyType = json.getInt("refuse_type");
                }
                callback.onSuccess(info);
            } else {
                callback.onFailure("获取数据为空");
            }
        } catch (Exception e) {
            this.callback.onFailure("获取数据失败");

        }

    }
}
