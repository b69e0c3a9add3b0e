package com.lanvelor.fn.common.realname;

import android.content.Context;
import android.text.TextUtils;

import com.lanvelor.fn.common.realname.core.Callback2;
import com.lanvelor.fn.common.realname.core.RealNameController;
import com.lanvelor.fn.common.realname.core.auth.AuthResult;
import com.lanvelor.fn.common.realname.core.dialog.RealNameDialog;
import com.lanvelor.fn.common.realname.util.ActivityUtils;
import com.lanvelor.fn.common.realname.util.ToastUtils2;

/**
 * 实名认证框的回调: 提交时先检查输入并验证, 其余交给调用方.
 */
class RealNameDialogCallback implements RealNameDialog.DialogCallback, Callback2<AuthResult> {
    final Context context;
    final RealNameDialog.DialogCallback listener;
    RealNameDialog dialog;
    String name;
    String idNumber;

    RealNameDialogCallback(Context context, RealNameDialog.DialogCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public boolean isRealNameRequired() {
        return listener.isRealNameRequired();
    }

    @Override
    public void onSubmit(RealNameDialog dialog, String name, String idNumber) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idNumber)) {
            ToastUtils2.show(context, "请输入真实姓名和身份证号码");
            return;
        }
        this.dialog = dialog;
        this.name = name;
        this.idNumber = idNumber;
        dialog.showLoading();
        RealNameController.getInstance().authenticate(context, name, idNumber, this);
    }

    @Override
    public void onCancel() {
        listener.onCancel();
    }

    @Override
    public void onSwitchAccount() {
        listener.onSwitchAccount();
    }

    @Override
    public void onBack() {
        listener.onBack();
    }

    @Override
    public void onSuccess(final AuthResult result) {
        ActivityUtils.runOnUi(context, new Runnable() {
            @Override
            public void run() {
                dialog.hideLoading();
                if (result.isPassed()) {
                    dialog.dismiss();
                    listener.onSubmit(dialog, name, idNumber);
                } else {
                    ToastUtils2.show(context, result.msg);
                }
            }
        });
    }

    @Override
    public void onFailure(final String error) {
        ActivityUtils.runOnUi(context, new Runnable() {
            @Override
            public void run() {
                dialog.hideLoading();
                ToastUtils2.show(context, error);
            }
        });
    }

    @Override
    public void onComplete() {
    }
}
