package com.fendatro.sdk.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.fendatro.demo.eventbus.AccountChangeEvent;
import com.fendatro.logreport.LogReportUtils;
import com.fendatro.sdk.model.BaseData;
import com.fendatro.sdk.net.http.CallBackAdapter;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.statistics.util.ToastUtils;
import com.fendatro.sdk.utils.HttpUtils;
import com.fendatro.sdk.utils.LoginInfoUtils;
import com.fendatro.sdk.utils.RUtils;
import com.fendatro.sdk.widget.CustomEditText;

import de.greenrobot.event.EventBus;

/**
 * description:修改密码, 成功后用新密码重新登录
 */
public class ChangePsdDialog extends BaseDialogFragment implements View.OnClickListener {
    private CustomEditText fendatro_input_oldpsd;
    private CustomEditText fendatro_input_newpsd;
    private CustomEditText fendatro_input_newpsd_again;
    private Button fendatro_btn_change_psd;
    private ImageView fendatro_iv_close_dia;

    @Override
    public String getLayoutId() {
        return "fendatro_dialog_change_psd";
    }

    @Override
    public void initView(View view) {
        fendatro_input_oldpsd = (CustomEditText) view.findViewById(RUtils.addRInfo("id", "fendatro_input_oldpsd"));
        fendatro_input_newpsd = (CustomEditText) view.findViewById(RUtils.addRInfo("id", "fendatro_input_newpsd"));
        fendatro_input_newpsd_again = (CustomEditText) view.findViewById(RUtils.addRInfo("id", "fendatro_input_newpsd_again"));
        fendatro_btn_change_psd = (Button) view.findViewById(RUtils.addRInfo("id", "fendatro_btn_change_psd"));
        fendatro_btn_change_psd.setOnClickListener(this);
        fendatro_iv_close_dia = (ImageView) view.findViewById(RUtils.addRInfo("id", "fendatro_iv_close_dia"));
        fendatro_iv_close_dia.setOnClickListener(this);
        onInflateFinishReport(view, "280");
    }

    @Override
    public void onClick(View v) {
        if (v == fendatro_iv_close_dia) {
            dismiss();
            return;
        }
        for (CustomEditText input : new CustomEditText[]{fendatro_input_oldpsd, fendatro_input_newpsd, fendatro_input_newpsd_again}) {
            if (TextUtils.isEmpty(input.getText())) {
                ToastUtils.toastShow(mContext, input.getHint().toString());
                return;
            }
        }
        final String newpwd = fendatro_input_newpsd.getText().toString().trim();
        if (!newpwd.equals(fendatro_input_newpsd_again.getText().toString().trim())) {
            ToastUtils.toastShow(mContext, "您两次输入的密码不一致!");
            return;
        }
        LogReportUtils.getDefault().onReportInterval("290");
        final String uname = BaseInfo.gSessionObj.getInfo().getUname();
        HttpUtils.getInstance().postBASE_URL().isShowprogressDia(mContext, true, "正在修改密码").addDo("changePwd")
                .addParams("uname", uname)
                .addParams("pwd", fendatro_input_oldpsd.getText().toString().trim())
                .addParams("newpwd", newpwd)
                .build().execute(new CallBackAdapter<BaseData>(BaseData.class) {
            @Override
            protected void onNext(BaseData t) {
                LoginInfoUtils.addLoginInfoToSPAndSDCard(mContext, uname, newpwd, true);
                EventBus.getDefault().post(new AccountChangeEvent());
                LogoutAfterUpdataAccountDialog logoutAfterUpdataAccountDialog = new LogoutAfterUpdataAccountDialog();
                logoutAfterUpdataAccountDialog.setBackLoginNotifyText("密码修改成功!\n为了账号的安全,请使用新密码重新登录!");
                logoutAfterUpdataAccountDialog.show(getFragmentManager(), "logoutAfterUpdataAccountDialog");
                dismissAllowingStateLoss();
            }
        });
    }
}
