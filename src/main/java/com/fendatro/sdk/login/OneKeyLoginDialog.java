package com.fendatro.sdk.login;

import android.view.View;

import com.fendatro.sdk.dialog.BaseDialogFragment;
import com.fendatro.sdk.dialog.LoginDialog;
import com.fendatro.sdk.statistics.util.ToastUtils;
import com.fendatro.sdk.utils.phoneverify.PhoneCheckUtil;
import com.fendatro.sdk.utils.phoneverify.PhoneVerifyResp;
import com.fendatro.sdk.utils.phoneverify.VerifyModel;

/**
 * description:一键登录(本机号码), 由 LoginControl 反射创建, tag "onekeylogindialog";
 * 运营商的 token 交给 VerifyModel 登录(它关闭本对话框), 失败时转账号登录 LoginDialog
 */
public class OneKeyLoginDialog extends BaseDialogFragment implements PhoneCheckUtil.VerifyAPICallback {

    @Override
    public String getLayoutId() {
        return "loading_alert";
    }

    @Override
    public void initView(View view) {
        setCancelable(false);
        view.post(new Runnable() {
            @Override
            public void run() {
                PhoneCheckUtil.getInstance().init(mContext, OneKeyLoginDialog.this);
                PhoneCheckUtil.getInstance().login();
            }
        });
    }

    @Override
    public void onSuccess(PhoneVerifyResp resp) {
        VerifyModel.verify(mContext, resp);
    }

    @Override
    public void onFail(PhoneVerifyResp resp) {
        if (resp.isShowToast()) {
            ToastUtils.toastShow(mContext, "一键登录失败，请使用账号登录");
        }
        if ("true".equals(getArguments().getString("isOpenLoginDialog"))) {
            new LoginDialog().show(getFragmentManager(), "logindialog");
        }
        dismissAllowingStateLoss();
    }
}
