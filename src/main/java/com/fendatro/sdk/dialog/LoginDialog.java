package com.fendatro.sdk.dialog;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.fendatro.logreport.LogReportUtils;
import com.fendatro.sdk.ControlCenter;
import com.fendatro.sdk.dialog.callback.ChangePsdCallBack;
import com.fendatro.sdk.login.LoginByAccountView;
import com.fendatro.sdk.model.BaseData;
import com.fendatro.sdk.model.GetVerificationCodeResult;
import com.fendatro.sdk.net.http.CallBackAdapter;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.statistics.util.ToastUtils;
import com.fendatro.sdk.utils.HttpUtils;
import com.fendatro.sdk.utils.RUtils;
import com.fendatro.sdk.utils.SPUtils;
import com.fendatro.sdk.verify.VerificationCodeManager;
import com.fendatro.sdk.verify.VerifyAfterListern;
import com.fendatro.sdk.widget.CountDownTimerButton;

/**
 * description:账号登录(LoginByAccountView), 注册, 忘记密码(手机验证码后 SetPsdDialog)
 * 由 LoginControl 反射创建, tag "logindialog", 登录成功后由 LoginControl 关闭
 */
public class LoginDialog extends BaseDialogFragment implements View.OnClickListener {
    private View fendatro_ll_login, fendatro_ll_register, fendatro_ll_forget;
    private CheckBox fendatro_cb_auto_login;
    private EditText fendatro_et_register_account, fendatro_et_register_password;
    private EditText fendatro_et_forget_account, fendatro_et_forget_code;
    private CountDownTimerButton fendatro_btn_forget_getcode;
    private View fendatro_tv_to_register, fendatro_tv_forget_psd, fendatro_tv_register_back, fendatro_tv_forget_back;
    private Button fendatro_btn_register, fendatro_btn_forget_next;

    @Override
    public String getLayoutId() {
        return "fendatro_dialog_login";
    }

    @Override
    public void initView(View view) {
        fendatro_ll_login = view.findViewById(RUtils.addRInfo("id", "fendatro_ll_login"));
        fendatro_ll_register = view.findViewById(RUtils.addRInfo("id", "fendatro_ll_register"));
        fendatro_ll_forget = view.findViewById(RUtils.addRInfo("id", "fendatro_ll_forget"));
        Button loginBtn = (Button) view.findViewById(RUtils.addRInfo("id", "fendatro_btn_login"));
        ((FrameLayout) view.findViewById(RUtils.addRInfo("id", "fendatro_fl_login_account"))).addView(new LoginByAccountView(getActivity(), loginBtn));
        //记住密码并自动登录: 写入 LoginControl 读取的 savepsd / isautologin
        fendatro_cb_auto_login = (CheckBox) view.findViewById(RUtils.addRInfo("id", "fendatro_cb_auto_login"));
        fendatro_cb_auto_login.setChecked((boolean) SPUtils.get(mContext, "savepsd", true));
        fendatro_cb_auto_login.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SPUtils.put(mContext, "savepsd", isChecked);
            }
        });
        fendatro_et_register_account = (EditText) view.findViewById(RUtils.addRInfo("id", "fendatro_et_register_account"));
        fendatro_et_register_password = (EditText) view.findViewById(RUtils.addRInfo("id", "fendatro_et_register_password"));
        fendatro_et_forget_account = (EditText) view.findViewById(RUtils.addRInfo("id", "fendatro_et_forget_account"));
        fendatro_et_forget_code = (EditText) view.findViewById(RUtils.addRInfo("id", "fendatro_et_forget_code"));
        fendatro_btn_forget_getcode = (CountDownTimerButton) view.findViewById(RUtils.addRInfo("id", "fendatro_btn_forget_getcode"));
        fendatro_btn_forget_getcode.setOnClickListener(this);
        fendatro_tv_to_register = click(view, "fendatro_tv_to_register");
        fendatro_tv_forget_psd = click(view, "fendatro_tv_forget_psd");
        fendatro_tv_register_back = click(view, "fendatro_tv_register_back");
        fendatro_tv_forget_back = click(view, "fendatro_tv_forget_back");
        fendatro_btn_register = (Button) click(view, "fendatro_btn_register");
        fendatro_btn_forget_next = (Button) click(view, "fendatro_btn_forget_next");
        setCancelable(false);
        onInflateFinishReport(view, "30");
    }

    private View click(View view, String id) {
        View v = view.findViewById(RUtils.addRInfo("id", id));
        v.setOnClickListener(this);
        return v;
    }

    private void showPane(View pane) {
        fendatro_ll_login.setVisibility(pane == fendatro_ll_login ? View.VISIBLE : View.GONE);
        fendatro_ll_register.setVisibility(pane == fendatro_ll_register ? View.VISIBLE : View.GONE);
        fendatro_ll_forget.setVisibility(pane == fendatro_ll_forget ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v == fendatro_tv_to_register) {
            LogReportUtils.getDefault().onReportInterval("20");
            showPane(fendatro_ll_register);
        } else if (v == fendatro_tv_forget_psd) {
            LogReportUtils.getDefault().onReportInterval("110");
            showPane(fendatro_ll_forget);
        } else if (v == fendatro_tv_register_back || v == fendatro_tv_forget_back) {
            showPane(fendatro_ll_login);
        } else if (v == fendatro_btn_register) {
            if (TextUtils.isEmpty(fendatro_et_register_account.getText()) || TextUtils.isEmpty(fendatro_et_register_password.getText())) {
                ToastUtils.toastShow(mContext, "请输入账号和密码");
            } else if (BaseInfo.check_reg_virtual == 1) {
                new VerificationCodeManager(mContext, new VerifyAfterListern() {
                    @Override
                    public void verifySuccessfully() {
                        register();
                    }

                    @Override
                    public void verificationFailed() {
                    }
                }).initLoad();
            } else {
                register();
            }
        } else if (TextUtils.isEmpty(fendatro_et_forget_account.getText())) {
            ToastUtils.toastShow(mContext, "请输入账号");
        } else if (v == fendatro_btn_forget_getcode) {
            LogReportUtils.getDefault().onReportInterval("80");
            HttpUtils.getInstance().postBASE_URL().isShowprogressDia(mContext, true, "正在获取验证码").addDo("sendCode")
                    .addParams("uname", fendatro_et_forget_account.getText().toString().trim())
                    .build().execute(new CallBackAdapter<BaseData>(BaseData.class) {
                @Override
                protected void onNext(BaseData t) {
                    ToastUtils.toastShow(mContext, "验证码已发送至绑定的手机");
                    fendatro_btn_forget_getcode.startTimer();
                }
            });
        } else if (v == fendatro_btn_forget_next) {
            LogReportUtils.getDefault().onReportInterval("120");
            checkCode(fendatro_et_forget_account.getText().toString().trim(), fendatro_et_forget_code.getText().toString().trim());
        }
    }

    private void register() {
        LogReportUtils.getDefault().onReportInterval("60");
        final String account = fendatro_et_register_account.getText().toString().trim();
        final String password = fendatro_et_register_password.getText().toString().trim();
        HttpUtils.getInstance().postBASE_URL().isShowprogressDia(mContext, true, "正在注册").addDo("register")
                .addParams("uname", account)
                .addParams("pwd", password)
                .build().execute(new CallBackAdapter<BaseData>(BaseData.class) {
            @Override
            protected void onNext(BaseData t) {
                ControlCenter.getInstance().registerSuccess(mContext, account, password, true, BaseInfo.gChannelId, t.getSessionid());
            }
        });
    }

    //验证码正确后服务器返回重置密码用的 sessionid
    private void checkCode(final String uname, String code) {
        HttpUtils.getInstance().postBASE_URL().isShowprogressDia(mContext, true).addDo("checkCode")
                .addParams("uname", uname)
                .addParams("phone_code", code)
                .build().execute(new CallBackAdapter<GetVerificationCodeResult>(GetVerificationCodeResult.class) {
            @Override
            protected void onNext(GetVerificationCodeResult t) {
                new SetPsdDialog(uname, t.getSessionid(), new ChangePsdCallBack() {
                    @Override
                    public void changePsdSucceed() {
                        showPane(fendatro_ll_login);
                    }
                }).show(getFragmentManager(), "setPsdDialog");
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        SPUtils.put(mContext, "isautologin", fendatro_cb_auto_login.isChecked());
    }
}
