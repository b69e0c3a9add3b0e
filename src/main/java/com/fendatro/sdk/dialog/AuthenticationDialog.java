/*
 * Shows a dialog that collects a real name and an ID number and posts them with the current user's
 * name to the server's "setFcm" action. A single shared instance comes from getInstance, and
 * onDismiss clears it. Two flags, logoutAfterClose and canClose, decide whether the dialog is
 * forced. initView reads them from the fragment arguments, and setForce/setUnForce change them on
 * a dialog that is already showing. In forced mode the close icon goes through logout() and does
 * not simply dismiss. A successful response updates the session info, posts an
 * AuthenticationEvent, calls the listener and closes the dialog.
 */
package com.fendatro.sdk.dialog;

import android.annotation.TargetApi;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fendatro.SDK;
import com.fendatro.demo.eventbus.AuthenticationEvent;
import com.fendatro.logreport.LogReportUtils;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.model.FcmData;
import com.fendatro.sdk.net.http.CallBackAdapter;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.statistics.util.ToastUtils;
import com.fendatro.sdk.utils.HttpUtils;
import com.fendatro.sdk.utils.IsFastClickUtils;
import com.fendatro.sdk.utils.RUtils;
import com.fendatro.sdk.widget.CustomEditText;

import de.greenrobot.event.EventBus;

/**
 * 实名认证弹框
 */

public class AuthenticationDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * When true, the close icon calls logout() and does not dismiss directly; initView, logout and
     * onDismiss set it back to false.
     */
    private boolean logoutAfterClose = false;
    /**
     * Passed to setCancelable in initView when arguments exist; together with logoutAfterClose it
     * decides forced mode in isForce and check.
     */
    private boolean canClose = true;
    /**
     * Shared by getInstance; onDismiss sets it to null, so the next getInstance call builds a
     * fresh fragment.
     */
    private static AuthenticationDialog mInstance;
    private ImageView fendatro_iv_close_dia;
    private CustomEditText fendatro_et_authentication;
    private CustomEditText fendatro_et_input_id;
    private Button fendatro_btn_submit;
    private TextView fendatro_tv_top_title;
    private TextView fendatro_tv_customer_service;
    private AuthenticationListener authenticationListener;

    public void setAuthenticationListener(AuthenticationListener authenticationListener) {
        this.authenticationListener = authenticationListener;
    }



    /**
     * Creates an instance only when none is held, so callers such as the notice dialog can detect
     * an already shown dialog through isAdded and isVisible.
     */
    public static AuthenticationDialog getInstance() {
        if (null == mInstance)
            mInstance = new AuthenticationDialog();
        return mInstance;
    }

    /**
     * 非强制时直接关闭弹框
     *
     * @return 是否为强制实名
     */
    public boolean isForce() {
        // Non-forced means logoutAfterClose is false and canClose is true. With (false, true) the
        // dialog is dismissed here and false is returned; any other combination leaves it open and
        // returns true.
        boolean force = true;
        if (!logoutAfterClose && canClose) {
            dismiss();
            force = false;
        }
        return force;
    }

    /**
     * Changes only the flags, not setCancelable, so whether the back key can cancel stays as
     * initView set it.
     */
    public void setForce() {
        logoutAfterClose = true;
        canClose = false;
    }

    public void setUnForce() {
        logoutAfterClose = false;
        canClose = true;
    }

    @Override
    public String getLayoutId() {
        return "fendatro_dialog_authentication";
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void initView(View mView) {
        // Defaults are set first so a dialog shown without arguments is closable. A missing
        // "canClose" key reads as true and a missing "logoutAfterClose" key reads as false.
        logoutAfterClose = false;
        canClose = true;
        if (getArguments() != null) {
            logoutAfterClose = getArguments().getBoolean("logoutAfterClose");
            canClose = getArguments().getBoolean("canClose", true);
            setCancelable(canClose);
        }
        Log.i("logoutAfterClose is " + logoutAfterClose);
        fendatro_iv_close_dia = (ImageView) mView.findViewById(RUtils.addRInfo("id", "fendatro_iv_close_dia"));
        fendatro_iv_close_dia.setOnClickListener(this);
        fendatro_et_authentication = (CustomEditText) mView.findViewById(RUtils.addRInfo("id", "fendatro_et_authentication"));
        fendatro_et_input_id = (CustomEditText) mView.findViewById(RUtils.addRInfo("id", "fendatro_et_input_id"));
        fendatro_btn_submit = (Button) mView.findViewById(RUtils.addRInfo("id", "fendatro_btn_submit"));
        fendatro_btn_submit.setOnClickListener(this);
        fendatro_tv_top_title = (TextView) mView.findViewById(RUtils.addRInfo("id", "fendatro_tv_top_title"));
        fendatro_tv_customer_service = (TextView) mView.findViewById(RUtils.addRInfo("id", "fendatro_tv_customer_service"));
        fendatro_tv_customer_service.setOnClickListener(this);


        onInflateFinishReport(mView, "350");
    }

    /**
     * Same test as isForce, but it never dismisses.
     */
    public boolean check() {
        boolean isForce;
        if (!logoutAfterClose && canClose) {
            isForce = false;
        } else {
            isForce = true;
        }
        return isForce;
    }

    @Override
    public void onClick(View view) {
        // Outside forced mode the listener gets onFail before the dismiss;
        // dismissAllowingStateLoss also works after the activity has saved its state.
        if (view == fendatro_iv_close_dia) {
            if (logoutAfterClose) {
                logout();
            } else {
                if (authenticationListener != null) {
                    authenticationListener.onFail();
                }
                dismissAllowingStateLoss();
            }
        } else if (view == fendatro_btn_submit) {
            // The name field is checked before the ID field, and each field's hint is the toast
            // text. Only the first empty field is reported, and no request is sent.
            if (TextUtils.isEmpty(fendatro_et_authentication.getText())) {
                Toast.makeText(mContext, fendatro_et_authentication.getHint(), Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(fendatro_et_input_id.getText())) {
                Toast.makeText(mContext, fendatro_et_input_id.getHint(), Toast.LENGTH_SHORT).show();
            } else {
                LogReportUtils.getDefault().onReportInterval("360");
                // The user name comes from SDK.getInstance().getUser(), so a logged-in user must
                // exist before submitting; both inputs are trimmed before sending.
                HttpUtils.getInstance()
                        .postBASE_URL().addDo("setFcm")
                        .addParams("uname", SDK.getInstance().getUser().getUsername())
                        .isShowprogressDia(mContext, true)
                        .addParams("idcard", fendatro_et_input_id.getText().toString().trim())
                        .addParams("truename", fendatro_et_authentication.getText().toString().trim())
                        .build()
                        .execute(new CallBackAdapter<FcmData>(FcmData.class) {
                            @Override
                            protected void onNext(FcmData fcmData) {
                                // Only a response carrying info counts as success; otherwise
                                // nothing happens and the dialog stays open for another try. The
                                // session gets fcm = 1 and the server's adult value before the
                                // event and the listener run, so both see the updated session.
                                if (fcmData != null && fcmData.getInfo() != null) {
                                    BaseInfo.gSessionObj.getInfo().setFcm(1);
                                    BaseInfo.gSessionObj.getInfo().setAdult(fcmData.getInfo().getAdult());
                                    Toast.makeText(mContext, "认证成功", Toast.LENGTH_SHORT).show();
                                    EventBus.getDefault().post(new AuthenticationEvent());
                                    if (authenticationListener != null) {
                                        authenticationListener.onSuccess(fcmData.getInfo());
                                    }
                                    dismiss();
                                }
                            }
                        });
            }
        } else if (view == fendatro_tv_customer_service) {
            // Opens the contact dialog on top; this dialog stays open.
            LogReportUtils.getDefault().onReportInterval("530");
            ContactCustomerServicesDialog customServicesDialog = new ContactCustomerServicesDialog();//联系客服
            customServicesDialog.show(mContext.getFragmentManager(), "contactCustomerServicesDialog");
        }
    }


    /**
     * When isFastClick(2000) is false, the close tap only shows a toast warning that closing again
     * logs out. Otherwise the SDK gets result 8 with "logout success", the listener gets onFail,
     * and this dialog plus any account or user-center dialog found by tag are dismissed.
     */
    private void logout() {
        if (!IsFastClickUtils.isFastClick(2000)) {
            ToastUtils.toastShow(BaseInfo.gContext, "游戏强制实名认证，再关闭将会注销游戏");
        } else {
            SDK.getInstance().onResult(8, "logout success");
            logoutAfterClose = false;
            if (authenticationListener != null) {
                authenticationListener.onFail();
            }
            dismissAllowingStateLoss();
            FragmentManager fragmentManager = SDK.getInstance().getActivity().getFragmentManager();
            AccountDialog accountDialog = (AccountDialog) fragmentManager
                    .findFragmentByTag("accountDialog");
            if (null != accountDialog) {
                accountDialog.dismissAllowingStateLoss();
            }
            UserCenterDialog userCenterDialog = (UserCenterDialog) fragmentManager
                    .findFragmentByTag("userCenterDialog");
            if (null != userCenterDialog) {
                userCenterDialog.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Restoring the closable defaults and dropping the shared instance means a later getInstance
     * starts from a new fragment.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        logoutAfterClose = false;
        canClose = true;
        mInstance = null;
    }


    /**
     * onSuccess receives the server's info after a confirmed submission; onFail is called on a
     * non-forced close and after logout.
     */
    public interface AuthenticationListener {
        void onSuccess(FcmData.FcmDataInfo infoBean);

        void onFail();
    }


}
