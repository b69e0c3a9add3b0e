package com.fendatro.sdk.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.fendatro.PayParams;
import com.fendatro.sdk.utils.RUtils;

/**
 * 支付宝优先的支付弹窗（meta-data FENDATRO_ZFB_PAYDIALOG 为 true 时使用）：支付宝排在第一位
 */
public class PayDialogZFB extends PayDialog {

    public static void payDiaShow(Activity activity, String platform, PayParams payParams, String discount) {
        show(new PayDialogZFB(), activity, platform, payParams, discount);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        View fendatro_tv_pay_alipay = view.findViewById(RUtils.addRInfo("id", "fendatro_tv_pay_alipay"));
        ViewGroup parent = (ViewGroup) fendatro_tv_pay_alipay.getParent();
        parent.removeView(fendatro_tv_pay_alipay);
        parent.addView(fendatro_tv_pay_alipay, 0);
    }
}
