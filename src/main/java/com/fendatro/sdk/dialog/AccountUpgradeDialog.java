/*
 * Collects a new account name, password and phone verification code to upgrade the current
 * account. The code button requests a code through "accountUpCode" and starts the button's
 * countdown on success. The upgrade button checks that all three fields are filled and posts them
 * with type 2 to "accountUp". On success it updates the session's user name and the shared upgrade
 * flags, deletes the login stored under the old name, posts an AccountUpgradeEvent for
 * AccountDialog, and closes. Back presses and outside touches do not close it; only the close
 * button or a successful upgrade does.
 */
package com.fendatro.sdk.dialog;

import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendatro.sdk.utils.Constants;
import com.fendatro.SDK;
import com.fendatro.demo.eventbus.AccountUpgradeEvent;
import de.greenrobot.event.EventBus;
import com.fendatro.logreport.LogReportUtils;
import com.fendatro.sdk.model.BaseData;
import com.fendatro.sdk.net.http.CallBackAdapter;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.statistics.util.ToastUtils;
import com.fendatro.sdk.utils.CommonUtils;
import com.fendatro.sdk.utils.HttpUtils;
import com.fendatro.sdk.utils.LoginInfoUtils;
import com.fendatro.sdk.utils.RUtils;
import com.fendatro.sdk.widget.CountDownTimerButton;

/**
 * description:账号升级
 */
public class AccountUpgradeDialog extends BaseDialogFragment implements View.OnClickListener {
    private TextView fendatro_tv_top_title;
    private EditText fendatro_et_ungraccount_password;
    private CheckBox fendatro_cb_upgrade_hide_show;
    private ImageView fendatro_iv_close_dia;
    private Button fendatro_btn_upgrade_account;

    private CountDownTimerButton fendatro_btn_getverificationcode; //获取验证码controller
    private EditText fendatro_verificationcode_input;
    private EditText fendatro_account_input_account;

    @Override
    public String getLayoutId() {
        return "fendatro_dialog_account_upgrade";
    }

    /**
     * API 16 is needed because View.setBackground, used below, was added in that level.
     */
    @Override
    @RequiresApi(api = 16)
    public void initView(View view) {
        fendatro_tv_top_title = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_top_title"));

        fendatro_iv_close_dia = (ImageView) view.findViewById(RUtils.addRInfo("id", "fendatro_iv_close_dia"));
        fendatro_iv_close_dia.setOnClickListener(this);

        fendatro_account_input_account = (EditText) view.findViewById(RUtils.addRInfo("id", "fendatro_account_input_account"));
        fendatro_et_ungraccount_password = (EditText) view.findViewById(RUtils.addRInfo("id", "fendatro_et_ungraccount_password"));
        fendatro_verificationcode_input = (EditText) view.findViewById(RUtils.addRInfo("id", "fendatro_verificationcode_input"));

        fendatro_btn_getverificationcode = (CountDownTimerButton) view.findViewById(RUtils.addRInfo("id", "fendatro_btn_getverificationcode"));
        fendatro_btn_getverificationcode.setOnClickListener(this);

        fendatro_btn_upgrade_account = (Button) view.findViewById(RUtils.addRInfo("id", "fendatro_btn_upgrade_account"));
        fendatro_btn_upgrade_account.setOnClickListener(this);

        fendatro_cb_upgrade_hide_show = (CheckBox) view.findViewById(RUtils.addRInfo("id", "fendatro_cb_upgrade_hide_show"));
        // Checked shows the password as plain text, unchecked masks it.
        fendatro_cb_upgrade_hide_show.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //选择
                    fendatro_et_ungraccount_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //不选择
                    fendatro_et_ungraccount_password.setTransformationMethod(PasswordTransformationMethod.getInstance());

                }
                // Keeps the cursor at the end of the text after the display mode changes.
                fendatro_et_ungraccount_password.setSelection(fendatro_et_ungraccount_password.length());
            }
        });
        // Channels other than "1" and "68" drop the title's background drawable and give the title
        // and the upgrade button the solid colour 0xff3389ec instead.
        if (!BaseInfo.gChannelId.equals("1") && !BaseInfo.gChannelId.equals("68")) {
            fendatro_tv_top_title.setBackground(null);
            fendatro_tv_top_title.setBackgroundColor(0xff3389ec);
            fendatro_btn_upgrade_account.setBackgroundColor(0xff3389ec);
        }
        // With this off, back presses and outside touches leave the dialog open.
        setCancelable(false);
        onInflateFinishReport(view, "230");
    }

    /**
     * The 300 ms fast-click guard drops repeat taps, so a quick double tap sends a single request;
     * uid is the current SDK user.
     */
    private void setAccountUpgrade(final String uname, String pwd, String code) {
        if (!CommonUtils.isFastDoubleClick(300)) {
            LogReportUtils.getDefault().onReportInterval("250");
            HttpUtils.getInstance()
                    .postBASE_URL()
                    .isShowprogressDia(mContext, true, "正在升级账号")
                    .addDo("accountUp")
                    .addParams("type", "2")
                    .addParams("uname", uname)
                    .addParams("pwd", pwd)
                    .addParams("phone_code", code)
                    .addParams("uid", SDK.getInstance().getUser().getUserID())
                    .build()
                    .execute(new CallBackAdapter<BaseData>(BaseData.class) {
                        @Override
                        protected void onNext(BaseData t) {
                            // Order matters: the stored login is deleted under the old name read
                            // from the session before setUname overwrites it with the new name.
                            LoginInfoUtils.delAccountFormSDCard(BaseInfo.gSessionObj.getInfo().getUname());
                            // A value of 1 is what AccountDialog reads to hide its upgrade button
                            // when the event below arrives.
                            BaseInfo.isHaveAccountUpgrade = 1;
                            Constants.FENDATRO_ISUPDATA_ACCOUNT = true;
                            BaseInfo.gSessionObj.getInfo().setUname(uname);
                            AccountUpgradeEvent accountUpgradeEvent = new AccountUpgradeEvent(uname);
                            // Posted only after the session and flags are updated, so subscribers
                            // see the new name and state.
                            EventBus.getDefault().post(accountUpgradeEvent);
                            dismiss();
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        if (v == fendatro_btn_upgrade_account) {
            // Fields are checked in order account, password, code, and the first empty one shows a
            // toast and stops. Trimming happens only after these checks, so a field holding only
            // spaces passes and is sent as an empty string.
            if (TextUtils.isEmpty(fendatro_account_input_account.getText())) {
                ToastUtils.toastShow(mContext, "请输入账号");
                return;
            }
            if (TextUtils.isEmpty(fendatro_et_ungraccount_password.getText())) {
                ToastUtils.toastShow(mContext, "请输入密码");
                return;
            }
            if (TextUtils.isEmpty(fendatro_verificationcode_input.getText())) {
                ToastUtils.toastShow(mContext, "请输入手机验证码");
                return;
            }
            setAccountUpgrade(fendatro_account_input_account.getText().toString().trim(),
                    fendatro_et_ungraccount_password.getText().toString().trim(),
                    fendatro_verificationcode_input.getText().toString().trim());
        } else if (v == fendatro_btn_getverificationcode) {
            // Uses the same 300 ms guard so rapid taps request only one code.
            if (!CommonUtils.isFastDoubleClick(300)) {
                LogReportUtils.getDefault().onReportInterval("240");
                doGetCode();
            }
        } else if (fendatro_iv_close_dia == v) {
            dismiss();
        }
    }

    /**
     * The countdown starts only inside onNext, so if that callback never runs the button stays
     * available for another try.
     */
    private void doGetCode() {
        HttpUtils.getInstance()
                .postBASE_URL()
                .isShowprogressDia(mContext, true, "正在获取验证码")
                .addDo("accountUpCode")
                .build()
                .execute(new CallBackAdapter<BaseData>(BaseData.class) {
                    @Override
                    protected void onNext(BaseData t) {
                        ToastUtils.toastShow(mContext, "验证码已成功发送");
                        fendatro_btn_getverificationcode.startTimer();
                    }
                });
    }
}
