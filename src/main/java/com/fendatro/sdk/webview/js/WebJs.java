/*
 * The JavaScript bridge exposed to web pages. Each method logs its call, moves to the UI thread,
 * and then calls the API singleton or one of two callback interfaces. The constructor used decides
 * which callback is set, and the other stays null. This means closeWebWindow only does something
 * when the bridge was built with an IWebjsCallback, and results from forceVerify or getDeviceInfo
 * reach the page only when it was built with an IH5GamejsCallback.
 */
package com.fendatro.sdk.webview.js;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.fendatro.PayParams;
import com.fendatro.UserExtraData;
import com.fendatro.sdk.API;
import com.fendatro.sdk.dialog.AuthenticationDialog;
import com.fendatro.sdk.dialog.BindingPhoneDialog;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.model.FcmData;
import com.fendatro.sdk.utils.JsonUtils;
import com.fendatro.sdk.utils.SystemUtil;

public class WebJs {

    private Activity mActivity;
    private IWebjsCallback iWebjsCallback;
    /**
     * The field has the same name as the interface type. It is null when the IWebjsCallback
     * constructor was used.
     */
    private IH5GamejsCallback IH5GamejsCallback;

    public WebJs(Activity activity, IH5GamejsCallback IH5GamejsCallback) {
        mActivity = activity;
        this.IH5GamejsCallback = IH5GamejsCallback;
    }

    public WebJs(Activity activity, IWebjsCallback iWebjsCallback) {
        mActivity = activity;
        this.iWebjsCallback = iWebjsCallback;
    }

    /**
     * HTML切换账号
     */
    @JavascriptInterface
    public void switchUser() {
        Log.i("game logout");
        // Bridge calls arrive on a WebView background thread, so the logout runs on the UI thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                API.getInstance().logout(mActivity);
            }
        });
    }

    /**
     * H5游戏支付
     */
    @JavascriptInterface
    public void pay(final String jsonStr) {
        Log.i("class method pay , " + jsonStr);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The page sends payment parameters as a JSON string, which is converted into
                // PayParams before being passed on.
                PayParams params = JsonUtils.fromJson(jsonStr, PayParams.class);
                API.getInstance().pay(mActivity, params);
            }
        });
    }

    /**
     * H5游戏上报角色信息
     */
    @JavascriptInterface
    public void reportUserInfo(final String userinfo) {
        Log.i("userinfo = " + userinfo);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UserExtraData userExtraData = JsonUtils.fromJson(userinfo, UserExtraData.class);
                // Malformed role JSON is logged and dropped, so nothing is reported.
                if (userExtraData == null){
                    Log.i("userExtraData is null");
                    return;
                }
                API.getInstance().reportUserInfo(mActivity, userExtraData);
            }
        });
    }


    @JavascriptInterface
    public void exitGame() {
        Log.i("exitGame");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // After closing the activity, System.exit(0) ends the whole process, not just this
                // screen.
                mActivity.finish();
                System.exit(0);
            }
        });
    }


    @JavascriptInterface
    public void closeWebWindow() {
        Log.i("closeWebWindow");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (iWebjsCallback != null) {
                    iWebjsCallback.onClose();
                }
            }
        });
    }

    @JavascriptInterface
    public void forceVerify(final String type, final String callback) {
        Log.i("type is " + type + "  callback is " + callback);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null or empty type is ignored. Only "phone" and "realname" are acted on, and
                // any other value does nothing.
                if (TextUtils.isEmpty(type))
                    return;
                if (type.equals("phone")) {
                    // The type and callback name are captured and sent back unchanged, so the page
                    // knows which request the reply answers.
                    API.getInstance().bindPhone(mActivity, new BindingPhoneDialog.BindPhoneListener() {
                        @Override
                        public void onSuccess() {
                            if (IH5GamejsCallback != null) {
                                IH5GamejsCallback.onPhoneVerify(type, callback, true);
                            }
                        }

                        @Override
                        public void onFail() {
                            if (IH5GamejsCallback != null) {
                                IH5GamejsCallback.onPhoneVerify(type, callback, false);
                            }
                        }
                    });

                } else if (type.equals("realname")) {
                    API.getInstance().authentication(mActivity, new AuthenticationDialog.AuthenticationListener() {
                        @Override
                        public void onSuccess(FcmData.FcmDataInfo info) {
                            if (IH5GamejsCallback != null) {
                                IH5GamejsCallback.onAuthenticationVerify(type, callback, info);
                            }
                        }

                        @Override
                        public void onFail() {
                            if (IH5GamejsCallback != null) {
                                // Failure passes a null info, which the callback side turns into a
                                // 0 result for the page.
                                IH5GamejsCallback.onAuthenticationVerify(type, callback, null);
                            }
                        }
                    });
                }
            }
        });
    }


    @JavascriptInterface
    public void getDeviceInfo(final String callback) {
        Log.i("callback is " + callback);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (IH5GamejsCallback != null) {
                    // Empty defaults still give the page a reply if SystemUtil throws. For
                    // example, if getDeviceBrand fails, the system version is kept and brand and
                    // model stay empty.
                    String systemVeriosn = "";
                    String deviceBrand = "";
                    String model = "";
                    try {
                        systemVeriosn = SystemUtil.getSystemVersion();
                        deviceBrand = SystemUtil.getDeviceBrand();
                        model = SystemUtil.getSystemModel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    IH5GamejsCallback.onGetDeviceInfo(systemVeriosn, deviceBrand, model, callback);
                }
            }
        });
    }


    public interface IH5GamejsCallback {

        //type是验证类型，主要是phone和 realname。
        // 需要返回给H5，所以需要type。调用回调函数例如：{callback(['realname':1])
        // 参数 callback是回调函数名字。目前约定的是回调函数接收一个参数
        void onAuthenticationVerify(String type, String callback, FcmData.FcmDataInfo info);

        // 调用回调函数例如：{callback(['phone':1])
        // 参数 callback是回调函数名字。目前约定的是回调函数接收一个参数
        void onPhoneVerify(String type, String callback, boolean isSuccess);

        //systemversion --系统版本。devicebrand -- 设备品牌。model -- 设备型号
        // 参数 callback是回调函数名字。目前约定的是回调函数接收一个参数
        void onGetDeviceInfo(String systemversion, String devicebrand, String model, String callback);
    }

    /**
     * Implemented by hosts that must close their web window when the page asks.
     */
    public interface IWebjsCallback {
        void onClose();
    }

}
