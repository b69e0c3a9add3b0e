package com.fendatro;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.fendatro.logreport.LogReportUtils;
import com.fendatro.sdk.floatView.FloatView;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.model.ActivityRoleData;
import com.fendatro.sdk.model.LoginReturn;
import com.fendatro.sdk.model.SDKUser;
import com.fendatro.sdk.net.status.BaseInfo;

/**
 * SDK 的全局状态（应用、初始化时的 Activity、当前用户）与回调出口：结果码经 onResult 在主线程交给游戏的 SDKCallBack。
 * 1 初始化成功，8 注销，10 支付成功，11 支付失败，33 支付取消，34 退出。
 */
public class SDK {
    private static SDK instance;

    public Application application;
    private Activity activity;
    private SDKCallBack callBack;
    private SDKUser user;
    private SDKParams sdkParams = new SDKParams();
    private ActivityRoleData activityRoleData;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static SDK getInstance() {
        if (instance == null) {
            instance = new SDK();
        }
        return instance;
    }

    /** ConnectSDK.initSDK 调用：记下应用、Activity 与游戏回调 */
    public void init(Activity activity, SDKCallBack callBack) {
        this.activity = activity;
        this.application = activity.getApplication();
        this.callBack = callBack;
    }

    public Application getApplication() {
        return application;
    }

    public Activity getActivity() {
        return activity;
    }

    public SDKUser getUser() {
        return user;
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    public void setActivityRoleData(ActivityRoleData activityRoleData) {
        this.activityRoleData = activityRoleData;
    }

    public void runOnMainThread(Activity activity, Runnable runnable) {
        if (activity != null) {
            activity.runOnUiThread(runnable);
        } else {
            mainHandler.post(runnable);
        }
    }

    /** 登录成功：保存用户，通知上报模块与游戏 */
    public void loginResult(LoginReturn loginReturn) {
        LoginReturn.InfoBean info = loginReturn.getInfo();
        SDKUser sdkUser = new SDKUser();
        sdkUser.setUserID(info.getUid());
        sdkUser.setUsername(info.getUname());
        sdkUser.setToken(info.getToken());
        sdkUser.setSessionid(BaseInfo.tempPhpsessid);
        user = sdkUser;
        LogReportUtils.getDefault().onLoginReport(loginReturn);
        if (callBack != null) {
            callBack.onLoginResult(sdkUser);
        }
    }

    public void onResult(final int code, final String msg) {
        runOnMainThread(activity, new Runnable() {
            @Override
            public void run() {
                Log.i("onResult code : " + code + " msg : " + msg);
                switch (code) {
                    case 1:
                        if (callBack != null) {
                            callBack.onInitResult(code);
                        }
                        break;
                    case 8:
                        user = null;
                        BaseInfo.gSessionObj = null;
                        FloatView.getInstance().onDestroyFloatView();
                        LogReportUtils.getDefault().onLogoutReport();
                        if (callBack != null) {
                            callBack.onLogoutResult(code);
                        }
                        break;
                    case 10:
                    case 11:
                    case 33:
                        if (callBack != null) {
                            callBack.onPayResult(code);
                        }
                        break;
                    case 34:
                        if (callBack != null) {
                            callBack.onExitResult(true);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        this.activity = activity;
    }

    public void onLauncherCreate(Activity activity) {
        this.activity = activity;
    }

    public void onLauncherResume(Activity activity) {
        this.activity = activity;
    }

    /** 启动 Activity 的新 Intent；上报由 ConnectSDK.onNewIntent 处理 */
    public void onLauncherNewIntent(Intent intent) {
    }
}
