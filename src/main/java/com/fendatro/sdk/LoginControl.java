/*
 * Drives SDK login. login picks the one-key dialog, the account dialog or an auto login with saved
 * credentials, based on manifest metadata, the stored login_way and server flags held in BaseInfo.
 * Auto login first shows a switch-account popup, may run a web or code verification, then posts a
 * login request. A successful account or auto login ends in startFloatAndSaveAccount, which
 * reports the result, closes the login dialog, saves credentials, starts the float view, shows a
 * welcome toast and fetches per-user activity config. Error beans open the anti-addiction notice.
 * ThirdLogin handles QQ and WeChat OAuth separately and only reports the result.
 */
package com.fendatro.sdk;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fendatro.OauthResp;
import com.fendatro.SDK;
import com.fendatro.TicketData;
import com.fendatro.sdk.dialog.AuthenticationNoticeDialogn;
import com.fendatro.sdk.dialog.RegisterQuickDialog;
import com.fendatro.sdk.dialog.VerifyWebDialog;
import com.fendatro.sdk.dialog.callback.SwiAccountCallBack;
import com.fendatro.sdk.floatView.FloatView;
import com.fendatro.sdk.hongbao.HBManager;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.model.LoginIntConfig;
import com.fendatro.sdk.model.LoginReturn;
import com.fendatro.sdk.model.ThirdLogin;
import com.fendatro.sdk.net.http.CallBackAdapter;
import com.fendatro.sdk.net.http.PostFormBuilder;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.net.utilss.MD5;
import com.fendatro.sdk.popwindows.SwiAccountLoadingPop;
import com.fendatro.sdk.statistics.util.ToastUtils;
import com.fendatro.sdk.utils.ClassExistUitls;
import com.fendatro.sdk.utils.CommonUtils;
import com.fendatro.sdk.utils.HttpUtils;
import com.fendatro.sdk.utils.LoginInfoUtils;
import com.fendatro.sdk.utils.RUtils;
import com.fendatro.sdk.utils.SPUtils;
import com.fendatro.sdk.verify.VerificationCodeManager;
import com.fendatro.sdk.verify.VerifyAfterListern;
import com.fendatro.sdk.widget.LoadingDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LoginControl {

    /**
     * Lazily created singleton.
     */
    private static LoginControl mLoginControl = null;

    public static LoginControl getInstance() {
        if (mLoginControl == null) {
            mLoginControl = new LoginControl();
        }
        return mLoginControl;
    }

    /**
     * This is the common success path for account and auto login. The login way is stored before
     * anything else because the next login call chooses its path from it. The config request runs
     * asynchronously and does not block the rest.
     */
    public void startFloatAndSaveAccount(final Activity activity, LoginReturn results, String psd, boolean savepsd, String CHANNELID, boolean isShowAuthentication, String login_way) {

        // login reads this value later. Empty means a first-time choice, "LOGIN_BY_ONEKEY" means
        // the one-key path, and anything else means the account path.
        SPUtils.put(SDK.getInstance().application, "login_way", login_way);

        getInitConfig(activity, results.getInfo().getUname());

        SDK.getInstance().loginResult(results);
        LoadingDialog.cancelDialogForLoading();
        // Closes the account login dialog by its tag. Allowing state loss keeps the dismiss from
        // failing after the activity has saved its state.
        DialogFragment fragment = (DialogFragment) activity.getFragmentManager().findFragmentByTag("logindialog");
        if (fragment != null) {
            fragment.dismissAllowingStateLoss();
        }
        // Credentials are saved only when both name and password are non-empty and the channel is
        // "1" or "68".
        if (!TextUtils.isEmpty(results.getInfo().getUname()) && !TextUtils.isEmpty(psd)) {
            Log.e("no write ac");
            if (CHANNELID.equals("1") || CHANNELID.equals("68")) {
                LoginInfoUtils.addLoginInfoToSPAndSDCard(activity, results.getInfo().getUname(), psd, savepsd);
            }
        }
        FloatView.getInstance().startFloatView(activity);

        // The welcome toast uses a custom layout whose resource ids are looked up by name, and it
        // is placed at the top of the screen.
        View layout_hwi = LayoutInflater.from(activity).inflate(RUtils.addRInfo("layout", "fendatro_dialog_swiaccountloading"), null);
        TextView fendatro_tv_loading_text = (TextView) layout_hwi.findViewById(RUtils.addRInfo("id", "fendatro_tv_loading_text"));
        fendatro_tv_loading_text.setText("亲爱的" + results.getInfo().getUname() + ",欢迎回来");

        Toast toast_ta = new Toast(activity);
        toast_ta.setGravity(Gravity.TOP, 0, 0);
        toast_ta.setView(layout_hwi);
        toast_ta.show();

        if (results.getInfo().getYs_wz_0001() != null) {
            Log.e("results.getYs_wz_0001().getLogin() : " + results.getInfo().getYs_wz_0001().getLogin());
        }
        if (results.getInfo().getYs_wz_0001() != null && results.getInfo().getYs_wz_0001().getLogin() == 1 && isShowAuthentication) {
        }
    }

    /**
     * Starts a login with credentials the caller supplies. isInput also opens the quick-register
     * dialog with the name and password.
     */
    public void startAutoLogin(final Context context, final String account, final String password, final boolean isInput, final String channelId, String sessid) {
        try {

            int type = 1;

            // The password length picks the type. A 32-character value sends type 2, and any other
            // length, such as 8, sends type 1.
            if (password.length() == 32) {
                type = 2;
            } else {
                type = 1;
            }

            HttpUtils.getInstance().postBASE_URL()
                    .addDo("login")
                    .addParams("uname", account)
                    .addParams("pwd", password)
                    .addParams("phpsessid", sessid)
                    .addParams("type", "" + type)
                    .build()
                    .execute(new CallBackAdapter<LoginReturn>(LoginReturn.class) {
                        @Override
                        protected void onNext(final LoginReturn results) {

                            // A response with info counts as success. It becomes the global
                            // session and then follows the common success path on the global
                            // context cast to an Activity. The saved-password preference defaults
                            // to true.
                            if (results.getInfo() != null) {
                                BaseInfo.gSessionObj = results;
                                if (isInput) {
                                    RegisterQuickDialog.startDialog((Activity) BaseInfo.gContext, results.getInfo().getUname(), password);
                                }
                                startFloatAndSaveAccount((Activity) BaseInfo.gContext, results, password, (boolean) SPUtils.get(BaseInfo.gContext, "savepsd", true), channelId, false, "LOGIN_BY_ACCOUNT");
                            } else {
                                ToastUtils.toastShow(context, "登录失败");
                            }
                        }

                        @Override
                        protected void onErrorAfterToast(int ret, String msg, String requestId) {
                            LoadingDialog.cancelDialogForLoading();
                        }

                        @Override
                        protected void onErrorJavaBean(LoginReturn loginReturn) {
                            AuthenticationNoticeDialogn.getInstance().openFCM(loginReturn, loginReturn.getInfo());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void login(final Activity activity, final String channelId) {
        // The float view is destroyed before the activity check, so it is gone even when no login
        // follows.
        FloatView.getInstance().onDestroyFloatView();
        if (activity == null || activity.isFinishing()) {
            Log.i("activity is null or isFinishing");
            return;
        }
        // Without both one-key metadata values the one-key flow is impossible, so the account flow
        // runs.
        String appid = CommonUtils.getStringFromMateData(SDK.getInstance().application, "FENDATRO_ONEKEY_APPID");
        String appkey = CommonUtils.getStringFromMateData(SDK.getInstance().application, "FENDATRO_ONEKEY_KEY");
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(appkey)) {
            loginByAccount(activity, channelId, "LOGIN_BY_ACCOUNT");
            return;
        }
        String login_way = (String) SPUtils.get(activity, "login_way", "");
        // With no stored login way, the one-key dialog is used only when the server allows it
        // (can_one_click_login 1), the emulator check returns virtual 1, and the dialog class
        // exists at runtime. It is created reflectively, so its presence is checked first.
        // Otherwise the account dialog opens.
        if (TextUtils.isEmpty(login_way)) {
            if (BaseInfo.can_one_click_login == 1 && BaseInfo.emulator.getVirtual() == 1) {
                if (ClassExistUitls.isClassExist("com.fendatro.sdk.login.OneKeyLoginDialog")) {
                    Map<String, String> params = new HashMap<>();
                    // Reaches the dialog as a string argument in its Bundle.
                    params.put("isOpenLoginDialog", "true");
                    openLoginDialog(activity, "com.fendatro.sdk.login.OneKeyLoginDialog", "onekeylogindialog", params);
                } else {
                    openLoginDialog(activity, "com.fendatro.sdk.dialog.LoginDialog", "logindialog", null);
                }
            } else {
                openLoginDialog(activity, "com.fendatro.sdk.dialog.LoginDialog", "logindialog", null);
            }
            return;
        }
        // After a previous one-key login with auto login off and virtual 1, the one-key dialog
        // opens again. Otherwise the saved-account path runs, tagged "LOGIN_BY_ONEKEY" so the
        // stored way stays the same.
        if (login_way.equals("LOGIN_BY_ONEKEY")) {
            boolean isAutoLogin = (boolean) SPUtils.get(activity, "isautologin", false);
            if (!isAutoLogin && BaseInfo.emulator.getVirtual() == 1) {
                if (ClassExistUitls.isClassExist("com.fendatro.sdk.login.OneKeyLoginDialog")) {
                    Map<String, String> params = new HashMap<>();
                    params.put("isOpenLoginDialog", "true");
                    openLoginDialog(activity, "com.fendatro.sdk.login.OneKeyLoginDialog", "onekeylogindialog", params);
                } else {
                    openLoginDialog(activity, "com.fendatro.sdk.dialog.LoginDialog", "logindialog", null);
                }
            } else {
                loginByAccount(activity, channelId, "LOGIN_BY_ONEKEY");
            }
            return;
        }
        // Any other stored way takes the account path.
        loginByAccount(activity, channelId, "LOGIN_BY_ACCOUNT");
    }

    /**
     * Auto login needs four things: the auto-login flag on, a non-empty stored account and
     * password, and that account also present on the SD card. If any is missing, the account
     * dialog opens.
     */
    private void loginByAccount(Activity activity, String channelId, String login_way) {
        boolean isAutoLogin = (boolean) SPUtils.get(activity, "isautologin", false);
        if (isAutoLogin
                && !TextUtils.isEmpty(RUtils.getStringKeyForValue(activity, "fendatro_account"))
                && !TextUtils.isEmpty(RUtils.getStringKeyForValue(activity, "fendatro_password"))
                && LoginInfoUtils.isHaveAccountFormSDCard(RUtils.getStringKeyForValue(activity, "fendatro_account"))) {
            initAutoLogin(activity, channelId, login_way);
        } else {
            openLoginDialog(activity, "com.fendatro.sdk.dialog.LoginDialog", "logindialog", null);
        }
    }

    /**
     * Reuses a dialog already registered under the tag. Otherwise it builds one from the class
     * name with its no-argument constructor and copies any string params into its arguments. A
     * reflection failure leaves the fragment null and nothing is shown.
     */
    private void openLoginDialog(Activity activity, String classStr, String tag, Map<String, String> params) {
        FragmentManager fm = activity.getFragmentManager();
        DialogFragment fragment = (DialogFragment) fm.findFragmentByTag(tag);
        if (fragment == null) {
            try {
                Class cls = Class.forName(classStr);
                fragment = (DialogFragment) cls.newInstance();
                if (params != null) {
                    Set<Map.Entry<String, String>> sets = params.entrySet();
                    if (!sets.isEmpty()) {
                        Bundle bundle = new Bundle();
                        for (Map.Entry<String, String> entry : sets) {
                            bundle.putString(entry.getKey(), entry.getValue());
                        }
                        fragment.setArguments(bundle);
                    }
                }
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Adding only when the dialog is not added, visible or being removed prevents a second
        // copy under the same tag.
        if ( fragment != null && !fragment.isAdded() && !fragment.isVisible() && !fragment.isRemoving() ) {
            // Both branches add the dialog synchronously before returning. API 24 and up uses
            // commitNow, and older versions commit and then flush pending transactions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fm.beginTransaction().add(fragment, tag).commitNowAllowingStateLoss();
            } else {
                fm.beginTransaction().add(fragment, tag).commitAllowingStateLoss();
                fm.executePendingTransactions();
            }
        }
    }

    /**
     * The popup offers two callbacks. timeOutLogin performs the stored-credential login, and
     * swiAccount abandons it for a manual login.
     */
    private void initAutoLogin(final Activity activity, final String channelId, final String login_way) {
        SwiAccountLoadingPop swiAccountLoadingPop = new SwiAccountLoadingPop(activity);
        swiAccountLoadingPop.setswiAccountCallBack(new SwiAccountCallBack() {
            @Override
            public void timeOutLogin() {
                final String uname = RUtils.getStringKeyForValue(activity, "fendatro_account");
                final String psd = RUtils.getStringKeyForValue(activity, "fendatro_password");
                int type = psd.length() == 32 ? 2 : 1;
                final int finalType = type;
                // The verification mode comes from server flags. Mode 1 with a URL shows a web
                // dialog whose ticket fields go into the login. Mode 2 runs code verification.
                // check_login_virtual 0 logs in directly. Any other combination, such as check 1
                // with type 3, does nothing.
                if (BaseInfo.check_login_virtual == 1 && BaseInfo.virtual_check_type == 1 && !TextUtils.isEmpty(BaseInfo.check_login_virtual_url)) {
                    VerifyWebDialog verifyWebDialog = new VerifyWebDialog(BaseInfo.check_login_virtual_url, new VerifyWebDialog.ITicketDataResult() {
                        @Override
                        public void onTicketData(TicketData ticketData) {
                            autoLogin(activity, uname, psd, finalType, ticketData.getCsession_id(), ticketData.getSig(), ticketData.getToken(), login_way);
                        }
                    });
                    verifyWebDialog.show(activity.getFragmentManager(), "verifyDialog");
                    // The verification dialog cannot be cancelled, so the user cannot dismiss it
                    // without completing verification.
                    verifyWebDialog.setCancelable(false);
                } else if (BaseInfo.check_login_virtual == 1 && BaseInfo.virtual_check_type == 2) {
                    VerificationCodeManager verificationCodeManager = new VerificationCodeManager(activity, new VerifyAfterListern() {
                        @Override
                        public void verifySuccessfully() {
                            autoLogin(activity, uname, psd, finalType, login_way);
                        }

                        @Override
                        public void verificationFailed() {
                        }
                    });
                    verificationCodeManager.initLoad();
                } else if (BaseInfo.check_login_virtual == 0) {
                    autoLogin(activity, uname, psd, finalType, login_way);
                }
            }

            @Override
            public void swiAccount() {
                FloatView.getInstance().onDestroyFloatView();
                // Clearing the flag makes the following login call end in a dialog rather than
                // auto-logging in again. Apps with the FENDATRO_ISTENCENT metadata set skip that
                // call.
                SPUtils.put(activity, "isautologin", false);
                if(!CommonUtils.getBooleanFromMateData(activity,"FENDATRO_ISTENCENT")) {
                    LoginControl.this.login(activity, channelId);
                }
            }
        });
        swiAccountLoadingPop.setOutsideTouchable(false);
        swiAccountLoadingPop.showPop();
    }

    /**
     * Logs in without verification ticket fields.
     */
    private void autoLogin(final Activity activity, final String uname, final String psd, final int type, String login_way) {
        autoLogin(activity, uname, psd, type, null, null, null, login_way);
    }

    private void autoLogin(final Activity activity, final String uname, final String psd, final int type, String csession_id, String sig, String token, final String login_way) {
        PostFormBuilder builder = HttpUtils.getInstance().postBASE_URL();
        // The ticket is sent only when all three fields are non-empty. A partial ticket falls back
        // to a plain login.
        if (!TextUtils.isEmpty(csession_id) && !TextUtils.isEmpty(sig) && !TextUtils.isEmpty(token)) {
            builder.addParams("auth_csession_id", csession_id);
            builder.addParams("auth_sig", sig);
            builder.addParams("auth_token", token);
        }
        builder.addDo("login")
                .addParams("uname", uname)
                .addParams("pwd", psd)
                .addParams("type", "" + type)
                .build()
                .execute(new CallBackAdapter<LoginReturn>(LoginReturn.class) {
                    @Override
                    protected void onNext(final LoginReturn results) {
                        if (results.getInfo() != null) {
                            BaseInfo.gSessionObj = results;
                            // Auto login always saves the password, uses the global channel id and
                            // passes true for isShowAuthentication.
                            LoginControl.getInstance().startFloatAndSaveAccount(activity, results, psd, true, BaseInfo.gChannelId, true, login_way);
                        } else {
                            ToastUtils.toastShow(activity, "登录失败");
                        }
                    }

                    @Override
                    protected void onErrorAfterToast(int ret, String msg, String requestId) {
                        LoadingDialog.cancelDialogForLoading();
                    }

                    @Override
                    protected void onErrorJavaBean(LoginReturn loginReturn) {
                        AuthenticationNoticeDialogn.getInstance().openFCM(loginReturn, loginReturn.getInfo());
                    }
                });
    }

    /**
     * Fetches the user's activity config after login and copies its fields into BaseInfo. status
     * and sdk_show_type arrive as strings and are parsed to int. Logo images are downloaded only
     * after the fields are stored.
     */
    private void getInitConfig(Activity activity, String uname) {
        HttpUtils.getInstance().postBASE_URL()
                .addDo("loginInitConfig")
                .addParams("uname", uname)
                .build()
                .execute(new CallBackAdapter<LoginIntConfig>(LoginIntConfig.class) {
                    @Override
                    protected void onNext(LoginIntConfig loginIntConfig) {
                        BaseInfo.activity_status = loginIntConfig.getData().getActivity_status();
                        BaseInfo.status = Integer.parseInt(loginIntConfig.getData().getActivity_data().getStatus());
                        BaseInfo.sdk_show_type = Integer.parseInt(loginIntConfig.getData().getActivity_data().getSdk_show_type());
                        BaseInfo.activity_url = loginIntConfig.getData().getActivity_data().getUrl();
                        BaseInfo.logo_url_big = loginIntConfig.getData().getActivity_data().getLogo_url_big();
                        BaseInfo.logo_url_big_red = loginIntConfig.getData().getActivity_data().getLogo_url_big_red();
                        BaseInfo.logo_url_small = loginIntConfig.getData().getActivity_data().getLogo_url_small();
                        BaseInfo.logo_url_small_red = loginIntConfig.getData().getActivity_data().getLogo_url_small_red();
                        BaseInfo.logo_name = loginIntConfig.getData().getActivity_data().getLogo_name();
                        BaseInfo.activity_type = loginIntConfig.getData().getActivity_data().getType();
                        addInternalImei(loginIntConfig);
                        HBManager hbManager = new HBManager();
                        hbManager.downloadImg();
                    }
                });
    }

    /**
     * Replaces the contents of the shared list in place, so code holding that list reference sees
     * the new values.
     */
    private void addInternalImei(LoginIntConfig loginIntConfig){
        List<String> internal_imei = BaseInfo.internal_imei;
        if(internal_imei.size()>0){
            internal_imei.clear();
        }
        BaseInfo.internal_imei.addAll(loginIntConfig.getData().getInternal_imeis());
    }

    public void ThirdLogin(Context context,OauthResp oauthResp) {
        String openId = oauthResp.getOpenId();
        String loginType = "";
        // Login type 258 maps to "qq", and any other type maps to "wechat".
        if(oauthResp.getLoginType() == 258){
            loginType = "qq";
        }else{
            loginType = "wechat";
        }
        // The signature is a double MD5: md5(md5(openId + loginType) + salt). For openId "abc"
        // with QQ, the inner hash is taken over "abcqq".
        String loginSign = MD5.getMD5String(MD5.getMD5String(openId + loginType) + "LOGIN_SIGN_SALT_PLACEHOLDER");
        HttpUtils.getInstance().postTHIRD_LOGIN_URL()
                .addParams("openId", openId)
                .addParams("loginType", loginType)
                .addParams("loginSign", loginSign)
                .build()
                .execute(new CallBackAdapter<ThirdLogin>(ThirdLogin.class) {
                    @Override
                    protected void onNext(ThirdLogin thirdLogin) {
                        // Only the session is stored and the result reported. This path skips the
                        // float view, the saved credentials and the config fetch.
                        BaseInfo.gSessionObj = thirdLogin;
                        SDK.getInstance().loginResult(thirdLogin);
                    }
                });
    }
}
