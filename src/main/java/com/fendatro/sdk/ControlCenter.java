/*
 * Holds the platform settings and the flows behind the public API. initPlatform copies manifest
 * meta-data into the global BaseInfo fields that later requests read, so it must run before any of
 * them. pay asks the server which payment platform to use for the user and then opens a payment
 * dialog or passes the order to PayPlugin. The remaining methods turn the orientation choice into
 * an Android constant, pass login after registration to LoginControl, and show the phone-binding
 * and authentication dialogs with the caller's listener.
 */
package com.fendatro.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;

import com.fendatro.PayParams;
import com.fendatro.SDK;
import com.fendatro.connect.ConnectSDK;
import com.fendatro.logreport.LogReportUtils;
import com.fendatro.plugin.PayPlugin;
import com.fendatro.sdk.dialog.AuthenticationDialog;
import com.fendatro.sdk.dialog.AuthenticationNoticeDialogn;
import com.fendatro.sdk.dialog.BindingPhoneDialog;
import com.fendatro.sdk.dialog.PayDialog;
import com.fendatro.sdk.dialog.PayDialogZFB;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.model.PayOrderResult;
import com.fendatro.sdk.model.PayTypeResult;
import com.fendatro.sdk.net.http.CallBackAdapter;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.utils.CommonUtils;
import com.fendatro.sdk.utils.HttpUtils;

public class ControlCenter {
    private static final String TAG = "TwControlCenter";
    private static ControlCenter instance;
    /**
     * Defaults to true and is only read and written through isContinue and setContinue.
     */
    private boolean isContinue = true;
    private Activity mActivity;

    public boolean isContinue() {
        return isContinue;
    }

    public void setContinue(boolean aContinue) {
        isContinue = aContinue;
    }

    /**
     * Created on the first call and reused afterwards.
     */
    public static ControlCenter getInstance() {
        if (instance == null) {
            instance = new ControlCenter();
        }
        return instance;
    }


    public String getAccount(Context context) {
        String account = "";
        // Returns an empty string when there is no session. Any exception while reading the
        // session's user name is logged and also yields an empty string.
        try {

            if (BaseInfo.gSessionObj != null) {
                account = BaseInfo.gSessionObj.getInfo().getUname();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("getAccount:LoginReturn is null");
        }
        return account;
    }

    public void pay(final Activity activity, final PayParams mPayParams, final PayOrderResult t) {
        // Posts the "pay" action to the login URL with the user name and channel id, and shows a
        // progress dialog while waiting. The server's answer decides how the order is paid.
        HttpUtils.getInstance().postLOGIN_URL()
                .addDo("pay")
                .addParams("uname", SDK.getInstance().getUser().getUsername())
                .addParams("platform", BaseInfo.gChannelId)
                .isShowprogressDia(activity, true, "下单成功，正在启动支付")
                .build()
                .execute(new CallBackAdapter<PayTypeResult>(PayTypeResult.class) {
                    @Override
                    protected void onNext(PayTypeResult result) {
                        // A reply without info does nothing: no dialog opens and no plugin is
                        // called.
                        if (result.getInfo() != null) {
                            Log.i("PayType result: " + result.getInfo().getPlatform());
                            // The official build, or platform "1" from the server, opens a payment
                            // dialog that shows the discount from the order result t. The
                            // FENDATRO_ZFB_PAYDIALOG meta-data flag chooses PayDialogZFB over
                            // PayDialog.
                            if (ConnectSDK.getInstance().isOffical() || result.getInfo().getPlatform().equals("1")) {
                                if (CommonUtils.getBooleanFromMateData(activity, "FENDATRO_ZFB_PAYDIALOG")) {
                                    PayDialogZFB.payDiaShow(activity, result.getInfo().getPlatform(), mPayParams, t.getInfo().getDiscount());
                                } else {
                                    PayDialog.payDiaShow(activity, result.getInfo().getPlatform(), mPayParams, t.getInfo().getDiscount());
                                }
                            } else {
                                // This branch is reached only when the build is not official and
                                // the platform is not "1", so PayPlugin takes the order.
                                if (ConnectSDK.getInstance().isOffical()) {
                                    PayPlugin.getInstance().pay(mPayParams);
                                } else {
                                    PayPlugin.getInstance().pay(mPayParams);
                                }
                            }
                        }
                    }

                    @Override
                    public void onErrorData(int ret, String msg, String url, String mParameters) {
                        // Failed requests are reported with the message, URL and parameters so the
                        // failure can be traced.
                        LogReportUtils.getDefault().doPayErrorReport(msg, url, mParameters);
                    }
                });
    }

    public void initPlatform(Activity context) {
        BaseInfo.gContext = context;
        // The integer meta-data is turned into text, e.g. 1234 becomes "1234". API.reportFendatro
        // signs with this value.
        BaseInfo.gAppId = CommonUtils.getIntFromMateData(context, "FENDATRO_GAME_ID") + "";

        BaseInfo.gAppKey = CommonUtils.getStringFromMateData(context, "FENDATRO_APP_KEY");
        BaseInfo.gWXAppId = CommonUtils.getStringFromMateData(context, "FENDATRO_WXAPPID");
        BaseInfo.gQQAppId = CommonUtils.getStringFromMateData(context, "FENDATRO_QQAPPID");
        // A channel id of 0 falls back to 1, so a value of 7 gives "7" and 0 gives "1".
        BaseInfo.gChannelId = (CommonUtils.getIntFromMateData(context, "FENDATRO_CHANNELID") == 0 ? 1 : CommonUtils.getIntFromMateData(context, "FENDATRO_CHANNELID")) + "";

    }


    public void setScreenOrientation(int screenOrientation) {
        // Any value other than 0, 1 or 2 keeps this sensor default.
        int orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
        switch (screenOrientation) {
            case 0:
                orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
                break;
            case 1:
                orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                break;
            case 2:
                orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
                break;
            default:
                break;
        }
        // Only stored in BaseInfo; no activity's orientation is changed here.
        BaseInfo.screenOrientation = orientation;
    }

    /**
     * 自动登录
     *
     * @param context
     * @param account   用户名
     * @param password  密码
     * @param isInput
     * @param channelId
     * @param phpsessid
     */
    public void autoLogin(Context context, String account, String password, boolean isInput, String channelId, String phpsessid) {
        LoginControl.getInstance().startAutoLogin(context, account, password, isInput, channelId, phpsessid);
    }


    /**
     * 获取用户ID
     *
     * @return
     */
    public String getUserID() {

        // Stays null when no user is logged in. Otherwise the uid is read from the global session
        // object.
        String userID = null;
        if (SDK.getInstance().getUser() != null) {
            userID = BaseInfo.gSessionObj.getInfo().getUid();
        }
        return userID;
    }


    /**
     * 注册成功
     *
     * @param context
     * @param account
     * @param password
     * @param isInput
     * @param channelId
     * @param phpsessid
     */
    public void registerSuccess(Context context, String account, String password, boolean isInput, String channelId, String phpsessid) {
        // After registering, the new account is logged in straight away with the same credentials.
        LogReportUtils.getDefault().onRegisterSuccReport((Activity) context);
        autoLogin(context, account, password, isInput, channelId, phpsessid);

    }

    public void bindPhone(Activity activity, final BindingPhoneDialog.BindPhoneListener bindPhoneListener) {
        BindingPhoneDialog bindingPhoneDialog = new BindingPhoneDialog();
        bindingPhoneDialog.setBindPhoneListener(bindPhoneListener);
        bindingPhoneDialog.show(activity.getFragmentManager(), "bindingPhoneDialog");
    }

    public void authentication(Activity activity, AuthenticationDialog.AuthenticationListener authenticationDialog) {
        // Authentication starts with the notice dialog, which receives the caller's listener.
        AuthenticationNoticeDialogn authenticationNoticeDialogn = new AuthenticationNoticeDialogn();
        authenticationNoticeDialogn.setAuthenticationListener(authenticationDialog);
        authenticationNoticeDialogn.show(activity.getFragmentManager(), "AuthenticationNoticeDialogn");
    }
}
