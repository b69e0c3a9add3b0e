/*
 * Exchanges a one-key login token for an SDK session by posting it to the server's oneClickLogin
 * action. On a response it marks auto-login and dismisses the one-key and login-type dialogs by
 * tag. When the response has account info, it stores it as the global session and starts the
 * floating view and account save. On an error it only shows the server's message.
 */
package com.fendatro.sdk.utils.phoneverify;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;

import com.fendatro.sdk.LoginControl;
import com.fendatro.sdk.model.LoginReturn;
import com.fendatro.sdk.net.http.CallBackAdapter;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.statistics.util.ToastUtils;
import com.fendatro.sdk.utils.HttpUtils;
import com.fendatro.sdk.utils.SPUtils;

public class VerifyModel{
    public static void verify(final Activity activity, PhoneVerifyResp oauthResp) {
        HttpUtils.getInstance().postBASE_URL()
                .addDo("oneClickLogin")
                .addParams("token", oauthResp.getToken())
                .build().execute(new CallBackAdapter<LoginReturn>(LoginReturn.class) {

            @Override
            protected void onNext(LoginReturn object) {
                // Auto-login marking and dialog dismissal come before the info check, so they
                // still happen when the response has no info and the failure toast is shown.
                SPUtils.put(activity, "isautologin", true);
                FragmentManager manager = activity.getFragmentManager();
                DialogFragment oneKeyLoginDialog = (DialogFragment) manager.findFragmentByTag("onekeylogindialog");
                if (oneKeyLoginDialog!=null) {
                    oneKeyLoginDialog.dismissAllowingStateLoss();
                }
                DialogFragment loginDialog = (DialogFragment) manager.findFragmentByTag("logindialog");
                if (loginDialog!=null) {
                    loginDialog.dismissAllowingStateLoss();
                }

                if (object.getInfo() != null) {
                    BaseInfo.gSessionObj = object;
                    SPUtils.put(activity, "login_way", "LOGIN_BY_ONEKEY");
                    // The same label is written as login_way just above and passed here as the
                    // last argument.
                    LoginControl.getInstance().startFloatAndSaveAccount(activity, object, object.getInfo().getP(), true, "1", false, "LOGIN_BY_ONEKEY");
                } else {
                    ToastUtils.toastShow(activity, "登录失败");
                }
            }

            @Override
            protected void onErrorAfterToast(int ret, String msg, String requestId) {
                ToastUtils.toastShow(activity,msg);
            }
        });
    }
}
