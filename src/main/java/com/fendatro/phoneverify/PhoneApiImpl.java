/*
 * Wraps the AuthnHelper phone-number login flow behind PhoneApi. The constructor stores the app
 * id, key and caller callback, builds one TokenListener shared by every request, styles the auth
 * page in initTheme and then issues a phone-info prefetch. login and autoLogin send their requests
 * with distinct request codes. The listener only logs phone-info results and turns login results
 * into onSuccess with the token or onFail with a toast flag. The login-button callbacks share the
 * alertDialog field: a loading dialog is shown on click and dismissed on completion.
 */
package com.fendatro.phoneverify;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cmic.sso.sdk.AuthThemeConfig;
import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.BackPressedListener;
import com.cmic.sso.sdk.auth.CheckBoxListener;
import com.cmic.sso.sdk.auth.LoginClickListener;
import com.cmic.sso.sdk.auth.LoginPageInListener;
import com.cmic.sso.sdk.auth.TokenListener;
import com.fendatro.phoneverify.pojo.VerifyRsp;
import com.fendatro.phoneverify.util.RUtil;

import org.json.JSONObject;

public class PhoneApiImpl extends PhoneApi {
    /**
     * Kept as a field so that initTheme can change the same builder after the first build and
     * apply a second config.
     */
    AuthThemeConfig.Builder themeConfigBuilder;
    /**
     * Loading dialog that is open between the login click and its completion. It is set to null
     * once dismissed, so a later dismiss attempt is skipped.
     */
    Dialog alertDialog;

    private AuthnHelper authnHelper;
    private TokenListener mListener;
    private String appid;
    private String key;
    private PhoneAPICallback phoneAPICallback;
    private String type;
    private Activity context;
    public PhoneApiImpl(Activity context,String appid,String key,final PhoneAPICallback phoneAPICallback){
        this.context=context;
        this.appid=appid;
        this.key=key;
        this.phoneAPICallback=phoneAPICallback;

        authnHelper = AuthnHelper.getInstance(context.getApplicationContext());
        // One listener serves every request, and SDKRequestCode tells which call finished.
        mListener = new TokenListener() {
            @Override
            public void onGetTokenComplete(int SDKRequestCode, JSONObject jsonObject) {
                Log.i("phoneverify","resultCode = "+jsonObject.optString("resultCode"));
                // Phone-info results are only logged, so the caller is never told about the
                // prefetch issued by the constructor.
                if (SDKRequestCode==Code.CMCC_SDK_REQUEST_GET_PHONE_INFO_CODE){
                    Log.i("phoneverify","getPhoneInfo");
                }else{
                    int resultCode=jsonObject.optInt("resultCode");
                    // Success needs both code 103000 and a token field; a 103000 reply without a
                    // token falls through to onFail. The auth page is closed before the caller is
                    // notified.
                    if (resultCode==103000&&jsonObject.has("token")){
                        authnHelper.quitAuthActivity();
                        String returnToken = jsonObject.optString("token");
                        VerifyRsp verifyRsp =new VerifyRsp(jsonObject,returnToken);
                        phoneAPICallback.onSuccess(verifyRsp);
                    }else if (resultCode==200020){
                        // 用户取消登录授权，不回调
                    }else {
                        // Failures carry a null token and are flagged so the caller shows a toast.
                        VerifyRsp verifyRsp =new VerifyRsp(jsonObject,null);
                        verifyRsp.setShowToast(true);
                        phoneAPICallback.onFail(verifyRsp);
                    }
                }
            }

        };
        initTheme(context);
        Log.i("phoneverify","getPhoneInfo: appid = "+appid);
        // The prefetch starts as soon as the object is built, so PhoneApi.initialize alone
        // triggers this request.
        authnHelper.getPhoneInfo(appid,key,mListener, Code.CMCC_SDK_REQUEST_GET_PHONE_INFO_CODE);

    }

    /**
     * Does nothing. The phone-info request is made once, from the constructor.
     */
    @Override
    public void getPhoneInfo() {

    }

    @Override
    public void login() {
        Log.i("phoneverify","loginAuth: appid = "+appid);
        authnHelper.loginAuth(appid,key,mListener, Code.CMCC_SDK_REQUEST_LOGIN_AUTH_CODE);

    }

    @Override
    public void autoLogin() {
        Log.i("phoneverify","autoLogin: appid = "+appid);
        // login and autoLogin share mListener and differ only in the helper method and the request
        // code.
        authnHelper.mobileAuth(appid,key,mListener, Code.CMCC_SDK_REQUEST_MOBILE_AUTH_CODE);
    }

    /**
     * Builds the auth-page look in two passes. The first chain defines the page and is applied.
     * The same builder then gets a window mode, smaller offsets and the loginDialog style, and is
     * applied a second time.
     */
    private void initTheme(final Activity activity) {
        AuthnHelper.setDebugMode(true);
        // Fetches the helper again with the application context, the same call the constructor
        // already made.
        authnHelper = AuthnHelper.getInstance(activity.getApplicationContext());
        authnHelper.setPageInListener(new LoginPageInListener() {
            @Override
            public void onLoginPageInComplete(String resultCode, JSONObject jsonObj) {
                if (resultCode.equals("200087")) {
                    Log.d("initSDK", "page in---------------");
                }
            }
        });
        RelativeLayout relativeLayout = new RelativeLayout(activity);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Colors are ARGB ints, and 0xFF in the top byte makes each one fully opaque. Layout ids
        // are looked up by type and name through RUtil.addRInfo at the time the builder is set up.
        themeConfigBuilder = new AuthThemeConfig.Builder()

                .setStatusBar(0xFF0086D0, false)
                .setAuthLayoutResID(RUtil.addRInfo(activity, "layout", "empty_layout"))
                .setClauseLayoutResID(RUtil.addRInfo(activity, "layout", "title_layout"), "returnId")

                .setNavTextSize(20)
                .setNavTextColor(0xFF0085D0)
                .setNavColor(0xFF0000FF)

                .setNumberSize(20, true)
                .setNumberColor(0xFF333333)
                .setNumberOffsetX(30)
                .setNumFieldOffsetY_B(100)
                .setNumFieldOffsetY(100)

                .setLogBtnTextColor(0xFFFFFFFF)
                .setLogBtnImgPath("umcsdk_login_btn_bg")
                .setLogBtnText(" ", 0xFFFFFFFF, 15, false)
                .setLogBtnOffsetY_B(200)
                .setLogBtnOffsetY(200)
                .setLogBtnMargin(30, 30)

                .setCheckTipText("")
                .setBackPressedListener(new BackPressedListener() {
                    // Empty, so back presses on the auth page call nothing in the app.
                    @Override
                    public void onBackPressed() {

                    }
                })
                .setLogBtnClickListener(new LoginClickListener() {
                    @Override
                    public void onLoginClickStart(Context context, JSONObject jsonObj) {
                        // A new dialog is created for each click and stored in the shared field,
                        // so onLoginClickComplete can close it.
                        alertDialog = new AlertDialog.Builder(context).create();
                        alertDialog.setCancelable(false);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                // Any key release dismisses the dialog. Returning true only for
                                // the back key consumes that key, and other keys are passed on.
                                if (event.getAction() == KeyEvent.ACTION_UP) {
                                    dialog.dismiss();
                                    alertDialog = null;
                                }
                                return keyCode == KeyEvent.KEYCODE_BACK;
                            }
                        });
                        // Content is set after show(), so the inflated loading_alert layout
                        // replaces the AlertDialog's default content.
                        alertDialog.show();
                        alertDialog.setContentView(LayoutInflater.from(activity).inflate(RUtil.addRInfo(activity, "layout",
                                // loading为自定义等待框
                                "loading_alert"), null));
                    }

                    @Override
                    public void onLoginClickComplete(Context context, JSONObject jsonObj) {
                        // The null and isShowing checks cover a dialog that the key handler has
                        // already closed and cleared.
                        if (alertDialog != null && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                            alertDialog = null;
                        }
                    }
                })
                .setCheckBoxListener(new CheckBoxListener() {
                    @Override
                    public void onLoginClick(Context context, JSONObject jsonObj) {
                        Toast.makeText(context, "自定义勾选文本", Toast.LENGTH_LONG).show();
                    }
                })
                .setCheckedImgPath("umcsdk_check_image")
                .setUncheckedImgPath("umcsdk_uncheck_image")
                .setCheckBoxImgPath("umcsdk_check_image", "umcsdk_uncheck_image", 9, 9)
                .setPrivacyState(false)
                .setPrivacyAlignment("登录即同意$$运营商条款$$应用自定义服务条款一、应用自定义服务条款二、条款3和条款4并使用本机号码校验",
                        "应用自定义服务条款一", "https://www.baidu.com", "应用自定义服务条款二", "https://www.hao123.com",
                        "条款3", "http://www.sina.com", "条款4", "http://gz.58.com")
                .setPrivacyText(10, 0xFF666666, 0xFF0085D0, false, true)
                .setClauseColor(0xFF666666, 0xFF0085D0)
                .setPrivacyMargin(20, 30)
                .setPrivacyOffsetY(30)
                .setPrivacyOffsetY_B(50)
                .setCheckBoxLocation(1)
                .setAppLanguageType(0)
                .setPrivacyBookSymbol(true);
        authnHelper.setAuthThemeConfig(themeConfigBuilder.build());

        // The builder is reused, so the second build keeps every setting above except the values
        // changed here. For example, the number field offset goes from 100 to 50 and the login
        // button offset from 200 to 120.
        themeConfigBuilder
                //设置授权页面窗口模式的宽高
                .setAuthPageWindowMode(300, 300)
                .setNumFieldOffsetY(50)
                .setLogBtnOffsetY(120)
                .setThemeId(RUtil.addRInfo(activity, "style", "loginDialog"));
        authnHelper.setAuthThemeConfig(themeConfigBuilder.build());
    }
}
