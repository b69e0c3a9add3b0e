/*
 * Shows the account-management dialog. On creation it subscribes to EventBus, binds every action
 * view to one click handler, and asks the server for the account's upgrade state to decide which
 * actions to show. Clicks open follow-up dialogs for password change, phone binding, real-name
 * verification and account upgrade, choosing between them from flags in the shared session object
 * BaseInfo.gSessionObj, or send a logout request. Events posted by those dialogs change button
 * visibility or close this one until onDestroyView drops the subscription. Tapping the title
 * repeatedly on a listed internal device sends an emulated payment report.
 */
package com.fendatro.sdk.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fendatro.PayParams;
import com.fendatro.SDK;
import com.fendatro.demo.eventbus.AccountChangeEvent;
import com.fendatro.demo.eventbus.AccountUpgradeEvent;
import com.fendatro.demo.eventbus.AuthenticationEvent;
import de.greenrobot.event.EventBus;
import com.fendatro.logreport.LogReportUtils;
import com.fendatro.sdk.dialog.callback.LogOutListern;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.model.AccountUpResult;
import com.fendatro.sdk.model.LoginReturn;
import com.fendatro.sdk.net.http.CallBackAdapter;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.statistics.util.ToastUtils;
import com.fendatro.sdk.utils.CommonUtils;
import com.fendatro.sdk.utils.HttpUtils;
import com.fendatro.sdk.utils.IsFastClickUtils;
import com.fendatro.sdk.utils.RUtils;

import java.util.List;

/**
 * description:账号
 */
public class AccountDialog extends BaseDialogFragment implements View.OnClickListener {
    private TextView fendatro_tv_top_title;
    private TextView fendatro_change_psd;//修改密码
    private ImageView fendatro_iv_close_dia;
    private TextView fendatro_tv_account_upgrade;
    private TextView fendatro_tv_binding_phone;//绑定手机
    private TextView fendatro_tv_registration; //实名
    private TextView fendatro_tv_unsubscribe;//注销

    /**
     * Optional callback run after a successful logout request; when null, the SDK result code is
     * the only notice given.
     */
    private LogOutListern logOutListern;

    /**
     * Holds the latest upgrade-state response, written in the callback of getAccountUpgrade.
     */
    private AccountUpResult accountUp;

    public void setLogOutListern(LogOutListern logOutListern) {
        this.logOutListern = logOutListern;
    }

    @Override
    public String getLayoutId() {
        return "fendatro_dialog_account";
    }

    @Override
    public void initView(View view) {
        // Registration here pairs with the unregister in onDestroyView, so the onEvent handlers
        // below only run while this view exists.
        EventBus.getDefault().register(this);
        fendatro_tv_top_title = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_top_title"));
        fendatro_tv_top_title.setOnClickListener(this);

        fendatro_change_psd = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_change_psd"));
        fendatro_change_psd.setOnClickListener(this);

        fendatro_tv_binding_phone = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_binding_phone"));
        fendatro_tv_binding_phone.setOnClickListener(this);

        fendatro_tv_registration = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_registration"));
        fendatro_tv_registration.setOnClickListener(this);

        fendatro_tv_unsubscribe = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_unsubscribe"));
        fendatro_tv_unsubscribe.setOnClickListener(this);

        fendatro_iv_close_dia = (ImageView) view.findViewById(RUtils.addRInfo("id", "fendatro_iv_close_dia"));
        fendatro_iv_close_dia.setOnClickListener(this);

        fendatro_tv_account_upgrade = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_account_upgrade"));
        fendatro_tv_account_upgrade.setOnClickListener(this);
        // Hands the inflated view and this dialog's report code "200" to the base class's inflate
        // hook.
        onInflateFinishReport(view, "200");


        // Called last because its response callback changes the visibility of the buttons bound
        // above.
        getAccountUpgrade();
    }

    /**
     * Queries the "accountUp" action with type 1 for the current user ID. When the response
     * carries info, the upgrade button is shown only if state equals 1 and the other four actions
     * are made visible; with null info nothing changes, so every button keeps the visibility set
     * by the layout.
     */
    private void getAccountUpgrade() {
        HttpUtils.getInstance()
                .postBASE_URL()
                .addDo("accountUp")
                .addParams("uid", SDK.getInstance().getUser().getUserID())
                .addParams("type", "1")
                .build()
                .execute(new CallBackAdapter<AccountUpResult>(AccountUpResult.class) {
                    @Override
                    protected void onNext(AccountUpResult accountUp) {
                        AccountDialog.this.accountUp = accountUp;
                        if (accountUp.getInfo() != null) {
                            if (accountUp.getInfo().getState() == 1) {
                                fendatro_tv_account_upgrade.setVisibility(View.VISIBLE);
                            } else {
                                fendatro_tv_account_upgrade.setVisibility(View.GONE);
                            }
                            fendatro_change_psd.setVisibility(View.VISIBLE);
                            fendatro_tv_binding_phone.setVisibility(View.VISIBLE);
                            fendatro_tv_registration.setVisibility(View.VISIBLE);
                            fendatro_tv_unsubscribe.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public void onClick(View arg0) {
        // Views are matched by identity; the password, phone-binding, real-name and upgrade
        // branches each send a numeric report code before opening their dialog.
        if (fendatro_change_psd == arg0) {
            LogReportUtils.getDefault().onReportInterval("260");
            ChangePsdDialog changePsdDialog = new ChangePsdDialog();
            changePsdDialog.show(getFragmentManager(), "changePsdDialog");
        } else if (fendatro_iv_close_dia == arg0) {
            dismiss();
        } else if (arg0 == fendatro_tv_binding_phone) {
            // A bind-phone flag of 1 means a phone is already bound, so only a toast is shown; any
            // other value opens the binding dialog.
            if (BaseInfo.gSessionObj.getInfo().getBindPhone() == 1) {
                ToastUtils.toastShow(mContext, "该账户已绑定手机");
            } else {
                LogReportUtils.getDefault().onReportInterval("300");
                BindingPhoneDialog bindingPhoneDialog = new BindingPhoneDialog();
                bindingPhoneDialog.show(getFragmentManager(), "bindingPhoneDialog");
            }
        } else if (arg0 == fendatro_tv_registration) {
            // An Fcm value of 1 is treated as real-name verification already done.
            if (BaseInfo.gSessionObj.getInfo().getFcm() == 1) {
                ToastUtils.toastShow(mContext, "该账户已完成实名验证");
            } else {
                LogReportUtils.getDefault().onReportInterval("340");
                AuthenticationDialog authenticationDialog = AuthenticationDialog.getInstance();
                authenticationDialog.show(getFragmentManager(), "authenticationDialog");
            }
        } else if (arg0 == fendatro_tv_unsubscribe) {
            // The logout request shows a progress dialog; reporting result code 8 to the SDK,
            // calling the listener and dismissing all happen inside onNext, so they run only when
            // the callback delivers a result.
            HttpUtils.getInstance()
                    .postBASE_URL()
                    .addDo("unlogin")
                    .isShowprogressDia(mContext, true, "正在注销")
                    .build()
                    .execute(new CallBackAdapter<LoginReturn>(LoginReturn.class) {
                        @Override
                        protected void onNext(LoginReturn results) {

                            SDK.getInstance().onResult(8, "logout success");
                            if (logOutListern != null) {
                                logOutListern.logOut();
                            }
                            dismiss();
                        }
                    });
        } else if (arg0 == fendatro_tv_account_upgrade) {
            // Upgrading needs a bound phone: with flag 1 the upgrade form opens, otherwise a hint
            // dialog that leads on to phone binding.
            if (BaseInfo.gSessionObj.getInfo().getBindPhone() == 1) {
                LogReportUtils.getDefault().onReportInterval("210");
                AccountUpgradeDialog accountUpgradeDialog = new AccountUpgradeDialog();
                accountUpgradeDialog.show(getFragmentManager(), "accountUpgradeDialog");
            } else {
                AccountUpgradeHintDialog accountUpgradeHintDialog = new AccountUpgradeHintDialog();
                accountUpgradeHintDialog.show(getFragmentManager(), "accountUpgradeHintDialog");
            }
        } else if (arg0 == fendatro_tv_top_title) {
            emulateReport();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * AccountUpgradeDialog sets BaseInfo.isHaveAccountUpgrade to 1 before posting this event,
     * which hides the upgrade button here; the dialog then closes and a notice asks the user to
     * log in again with the new name and password.
     */
    public void onEvent(AccountUpgradeEvent accountUpgradeEvent) {
        if (BaseInfo.isHaveAccountUpgrade == 1) {
            fendatro_tv_account_upgrade.setVisibility(View.GONE);
        } else {
            fendatro_tv_account_upgrade.setVisibility(View.VISIBLE);
        }
        dismiss();
        LogoutAfterUpdataAccountDialog logoutAfterUpdataAccountDialog = new LogoutAfterUpdataAccountDialog();
        logoutAfterUpdataAccountDialog.setBackLoginNotifyText("账号升级成功!\n为了账号的安全,请使用新账密重新登录!");
        logoutAfterUpdataAccountDialog.show(getFragmentManager(), "logoutAfterUpdataAccountDialog");
    }

    /**
     * Any account change closes this dialog; the handler is delivered on the main thread.
     */
    public void onEventMainThread(AccountChangeEvent accountChangeEvent) {
        dismiss();
    }

    /**
     * After a verification event the real-name button is hidden when Fcm is 1 and shown otherwise;
     * without a session object nothing is changed.
     */
    public void onEvent(AuthenticationEvent authenticationEvent) {
        if (BaseInfo.gSessionObj != null) {
            if (BaseInfo.gSessionObj.getInfo().getFcm() == 1) {
                fendatro_tv_registration.setVisibility(View.GONE);
            } else {
                fendatro_tv_registration.setVisibility(View.VISIBLE);

            }
        }
    }


    // 内部测试设备连续点击标题时模拟付费上报
    private void emulateReport() {
        // Runs only for channel IDs "1" or "68" and when the integer read from the manifest
        // meta-data is non-zero.
        if ((BaseInfo.gChannelId.equals("1") || BaseInfo.gChannelId.equals("68"))
                && CommonUtils.getIntFromMateData(getActivity(), "FENDATRO_JRTT_APPIID") != 0) {
            Log.i("emulateReport");
            // Goes on only when IsFastClickUtils.isTenClick() returns true.
            if (IsFastClickUtils.isTenClick()) {
                Log.i( "emulateReport1");
                List<String> internal_imeiList = BaseInfo.internal_imei;
                String imei = CommonUtils.getImei();
                // The device IMEI is compared with each entry of BaseInfo.internal_imei; on the
                // first match a one-unit order priced 6, with timestamp-based product and order
                // IDs, is reported as emulated, a toast is shown, the click counter is reset and
                // the loop ends.
                for (int i = 0; i < internal_imeiList.size(); i++) {
                    if (internal_imeiList.get(i).equals(imei)) {
                        Log.i("internal_imeiList.i is " + internal_imeiList.get(i));
                        PayParams payParams = new PayParams();
                        payParams.setProductName("张三");
                        payParams.setProductId(String.valueOf(System.currentTimeMillis()));
                        payParams.setBuyNum(1);
                        payParams.setPrice(6);
                        payParams.setOrderID(String.valueOf(System.currentTimeMillis()));
                        LogReportUtils.getDefault().onPayReportEmulate(payParams, BaseInfo.gChannelId,true);
                        Toast.makeText(getActivity(), "模拟付费上报", Toast.LENGTH_LONG).show();
                        IsFastClickUtils.resetTenClick();
                        break;
                    }
                }

            }
        }
    }
}
