/*
 * Front door the game calls for SDK work: init, login, logout, exit, pay, the user center, phone
 * binding, authentication and the floating button. Most calls pass straight to ConnectSDK, SDK,
 * ControlCenter or FloatView. The host activity's lifecycle callbacks are forwarded the same way,
 * with the floating view dismissed on pause and restored on resume. reportUserInfo fans role data
 * out to the plugin, the reporting server, the log reporter and the stored activity role data. A
 * retry counter shared by all reports limits how often a failed report is resent.
 */
package com.fendatro.sdk;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.fendatro.PayParams;
import com.fendatro.SDK;
import com.fendatro.SDKCallBack;
import com.fendatro.UserExtraData;
import com.fendatro.connect.ConnectSDK;
import com.fendatro.logreport.LogReportUtils;
import com.fendatro.plugin.UserPlugin;
import com.fendatro.sdk.dialog.AuthenticationDialog;
import com.fendatro.sdk.dialog.BindingPhoneDialog;
import com.fendatro.sdk.dialog.UserCenterDialog;
import com.fendatro.sdk.floatView.FloatView;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.model.ActivityRoleData;
import com.fendatro.sdk.model.ReportResult;
import com.fendatro.sdk.net.http.Callback;
import com.fendatro.sdk.net.http.PostFormBuilder;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.net.utilss.MD5;
import com.fendatro.sdk.statistics.util.ToastUtils;
import com.fendatro.sdk.utils.CommonUtils;
import com.fendatro.sdk.utils.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class API {
    /**
     * 竖屏方向
     */
    public static final int SCREEN_ORIENTATION_PORTRAIT = 0;

    /**
     * 横屏方向
     */
    public static final int SCREEN_ORIENTATION_LANDSCAPE = 1;

    /**
     * 跟随系统方向
     */
    public static final int SCREEN_ORIENTATION_AUTO = 2;
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static API mInstance = null;
    /**
     * Set by setRoleInfo from the host package's info, including its manifest meta-data.
     */
    private ApplicationInfo applicationInfo;

    private API() {
    }

    public static API getInstance() {
        if (mInstance == null) {
            mInstance = new API();
        }
        return mInstance;
    }

    
    /**
     * 初始化
     *
     * @param context
     * @param callBack
     * @throws NullPointerException
     */
    public void initSDK(Activity context, Bundle bundle, SDKCallBack callBack) throws NullPointerException {
        Log.i("test initSDK !!!");
        // The Fragment overload below passes the fragment along too. Both leave the real setup to
        // ConnectSDK.
        ConnectSDK.getInstance().initSDK(context, bundle,callBack);
    }

    public void initSDK(Activity context,Fragment fragment, Bundle bundle, SDKCallBack callBack) {
        ConnectSDK.getInstance().initSDK(context,fragment, bundle, callBack);
    }

    public void login(Activity context) {
        Log.i("test login !!!");
        // Without a network nothing happens and no callback is raised from here.
        if (CommonUtils.isNetWorkAvailable(context)) {
            ConnectSDK.getInstance().sdkLogin(context);
        }
    }

    public void logout(Activity context) {
        ConnectSDK.getInstance().sdkLogout(context);
    }

    public void exit(Activity context) {
        ConnectSDK.getInstance().sdkExit(context);
    }

    /**
     * 提交游戏用户扩展数据
     *
     * @param context
     * @param userExtraData
     */
    public void reportUserInfo(Activity context, UserExtraData userExtraData) {
    	// Only non-official builds pass the data to the user plugin, and they do so before the
    	// range check, so the plugin receives even data types that are rejected below.
    	if (!ConnectSDK.getInstance().isOffical()) {
    		UserPlugin.getInstance().submitExtraData(userExtraData);
    	}
    	// Types 1 to 6 inclusive are accepted. A type of 3 is reported, logged and also stored as
    	// activity role data by setRoleInfo. A type of 0 or 7 only shows a toast and nothing is
    	// sent.
    	if (userExtraData.getDataType() >= 1 && userExtraData.getDataType() <= 6) {
    		Log.i("reportUserInfo type is "+userExtraData.getDataType());
    		reportFendatro(userExtraData);
			LogReportUtils.getDefault().submitExtendData(context, userExtraData);
			setRoleInfo(userExtraData);
		}else {
			ToastUtils.toastShow(context,"error datatype:"+userExtraData.getDataType()+"!上报数据datatype不能大于5也不能小于0");
		}
    }

    private void reportFendatro(final UserExtraData userExtraData) {
        reportFendatro(userExtraData, 0);
    }

    private void reportFendatro(final UserExtraData userExtraData, final int tries) {
        PostFormBuilder postFormBuilder = HttpUtils.getInstance().postREPORT_URL();
        // Extra parameters are parsed and re-serialised as JSON. Invalid JSON sends an empty
        // string, and an empty or null value leaves the field out entirely.
        if (!TextUtils.isEmpty(userExtraData.getAdditionalParameters())) {
            try {
                JSONObject jsonObject = new JSONObject(userExtraData.getAdditionalParameters());
                postFormBuilder.addParams("additional_parameters", jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
                postFormBuilder.addParams("additional_parameters", "");
            }


        }
        long time = System.currentTimeMillis();
        // Seconds since the epoch. The same value goes into both the time field and the signature,
        // so the receiver can rebuild the sign from the posted time.
        time =time/1000;
        postFormBuilder.addParams("time",""+time);
        // Signature is the MD5 of the app id, the seconds value and a fixed suffix joined as one
        // string. The app id comes from ControlCenter.initPlatform, so that must have run first.
        postFormBuilder.addParams("sign", MD5.getMD5String(BaseInfo.gAppId+time+"YOUR_SIGN_KEY"));
        postFormBuilder.addParams("appid",BaseInfo.gAppId)
                .addParams("userid", SDK.getInstance().getUser()==null?"nologin":SDK.getInstance().getUser().getUserID())
                .addParams("dataType",""+userExtraData.getDataType())
                .addParams("event_type",userExtraData.getEvent_type())
                .addParams("serverID", userExtraData.getServerID())
                .addParams("serverName", userExtraData.getServerName())
                .addParams("roleID", userExtraData.getRoleID())
                .addParams("roleName", userExtraData.getRoleName())
                .addParams("roleLevel", userExtraData.getRoleLevel())
                .addParams("moneyNum", userExtraData.getMoneyNum())
                .addParams("role_create_time", ""+userExtraData.getRoleCreateTime())
                .addParams("fight", ""+userExtraData.getPower())
                .addParams("role_career", userExtraData.getOccupationName())
                .addParams("role_sex", userExtraData.getSex())
                .addParams("vip_level", ""+userExtraData.getVip())
                .addParams("uname", SDK.getInstance().getUser()==null?"nologin":(""+SDK.getInstance().getUser().getUsername()))
				.build().execute(new Callback<ReportResult>(ReportResult.class) {
					@Override
					protected void onNext(ReportResult result) {
					    if (result.getInfo()!=null){
					        if (result.getInfo().getSuccess() == 1)
                            Log.i("report suc : "+userExtraData.getDataType());
					    }

					}

					@Override
					protected void onError(int ret, String msg, String requestId) {
                        // Trace: the first send fails with tries 0 and resends with 1, and so on.
                        // A failure while tries is 5 stops, so a report is tried at most six times.
                        if (tries < 5) {
                            reportFendatro(userExtraData, tries + 1);
                        }
					}
				});

    }

    /**
     * 支付
     *
     * @param context
     * @param payParams
     */
    public void pay(Activity context, PayParams payParams) {
        ConnectSDK.getInstance().sdkPay(context, payParams);
    }

    /**
     * 设置屏幕方向
     *
     * @param screenOrientation
     */
    public void setScreenOrientation(int screenOrientation) {
        ControlCenter.getInstance().setScreenOrientation(screenOrientation);
    }

    public void accountCenter(Activity context) {
        Log.i("unity accountCenter");
        // With no user this falls back to login. A user with both a user id and a session id gets
        // the user center dialog, and a user missing either is sent to login again.
        if (SDK.getInstance().getUser() == null) {
            API.getInstance().login(context);
        } else if (!TextUtils.isEmpty(SDK.getInstance().getUser().getUserID()) && !TextUtils.isEmpty(SDK.getInstance().getUser().getSessionid())) {
            UserCenterDialog userCenterDialog = new UserCenterDialog();
            userCenterDialog.show(context.getFragmentManager(), "userCenterDialog");
        } else {
            API.getInstance().login(context);
        }

    }

    /**
     * 获取用户ID
     */
    public String getUid() {
        // Returns null when no user is logged in.
        return ControlCenter.getInstance().getUserID();
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        com.fendatro.sdk.log.Log.e("onCreate");
        SDK.getInstance().onCreate(activity, savedInstanceState);
    }

    /**
     * 启动
     *
     * @param activity
     */
    public void onLauncherCreate(Activity activity) {
        com.fendatro.sdk.log.Log.e("onLauncherCreate");
        SDK.getInstance().onLauncherCreate(activity);
    }

    /**
     * 启动
     *
     * @param intent
     */
    public void onLauncherNewIntent(Intent intent) {
        com.fendatro.sdk.log.Log.e("onLauncherCreate");
        SDK.getInstance().onLauncherNewIntent(intent);
    }

    /**
     * 启动类
     *
     * @param activity
     */
    public void onLauncherResume(Activity activity) {
        com.fendatro.sdk.log.Log.e("onLauncherResume");
        SDK.getInstance().onLauncherResume(activity);
    }

    public void onStart(Activity activity) {
        com.fendatro.sdk.log.Log.e("onStart");
        ConnectSDK.getInstance().onStart(activity);
    }

    public void onPause(Activity activity) {
        com.fendatro.sdk.log.Log.e("onPause");
        // Hides the floating view before the pause is forwarded. onResume shows it again only
        // while a user is logged in.
        FloatView.getInstance().ondismiss();
        ConnectSDK.getInstance().onPause(activity);
    }

    public void onResume(Activity activity) {
        com.fendatro.sdk.log.Log.e("onResume");
        if (SDK.getInstance().getUser() != null) {
            FloatView.getInstance().resumePop();
        }
        ConnectSDK.getInstance().onResume(activity);
    }

    public void onNewIntent(Intent intent) {
        com.fendatro.sdk.log.Log.e("onNewIntent");
        ConnectSDK.getInstance().onNewIntent(intent);
    }

    public void onStop(Activity context) {
        com.fendatro.sdk.log.Log.e("onStop");
        ConnectSDK.getInstance().onStop(context);
    }

    public void onDestroy(Activity context) {
        com.fendatro.sdk.log.Log.e("onDestroy");
        ConnectSDK.getInstance().onDestroy(context);
    }

    public void onRestart(Activity activity) {
        com.fendatro.sdk.log.Log.e("onRestart");
        ConnectSDK.getInstance().onRestart(activity);
    }

    public void onConfigurationChanged(Configuration configuration) {
        com.fendatro.sdk.log.Log.e("onConfigurationChanged");
        ConnectSDK.getInstance().onConfigurationChanged(configuration);
    }

    public void onSaveInstanceState(Bundle bundle) {
        com.fendatro.sdk.log.Log.e("onSaveInstanceState");
        ConnectSDK.getInstance().onSaveInstanceState(bundle);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("onActivityResult");
        if (!TextUtils.isEmpty(BaseInfo.gQQAppId) && !TextUtils.isEmpty(BaseInfo.gWXAppId)) {
            if (CommonUtils.getBooleanFromMateData(BaseInfo.gContext, "FENDATRO_ISTENCENT")) {
            }
        }


        // Forwarded in every case, whatever the QQ and WeChat id check above finds.
        ConnectSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.e("onRequestPermissionsResult");
        ConnectSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        Log.e("onWindowFocusChanged");
        ConnectSDK.getInstance().onWindowFocusChanged(hasFocus);
    }

    public void extraChanged(int actionType, String data, Bundle extras) {
        ConnectSDK.getInstance().extraChanged(actionType, data,extras);
    }

    public void bindPhone(Activity activity, BindingPhoneDialog.BindPhoneListener bindPhoneListener) {
        ControlCenter.getInstance().bindPhone(activity, bindPhoneListener);
    }

    public void authentication(Activity activity, AuthenticationDialog.AuthenticationListener authenticationDialog) {
        ControlCenter.getInstance().authentication(activity, authenticationDialog);
    }

    /**
     * 是否适配刘海屏
     *
     * @param isFit
     */
    public void isFitNotch(boolean isFit) {
    }

    /**
     * 获取渠道
     *
     * @return
     */
    public String getChannel() {
        return BaseInfo.gChannelId;
    }


    /**
     * 是否显示悬浮按钮
     *
     * @param show true:显示,false:隐藏
     */
    public void setFloatViewVisible(boolean show) {
        // Only records the flag. Unlike showFloatView and hideFloatView, it does not touch the
        // view itself.
        BaseInfo.isShowFloatView = show;
    }

    /**
     * 显示悬浮球
     */
    public void showFloatView() {
        BaseInfo.isShowFloatView = true;
        FloatView.getInstance().showFloatView();
    }

    /**
     * 隐藏悬浮球
     */
    public void hideFloatView() {
        BaseInfo.isShowFloatView = false;
        FloatView.getInstance().hideFloatView();
    }
    public void setRoleInfo(UserExtraData userExtraData){
        try {
            // A failed lookup is only printed; the role data below is still built and stored.
            applicationInfo = SDK.getInstance().getActivity().getPackageManager().getApplicationInfo(SDK.getInstance().getActivity().getPackageName(), PackageManager.GET_META_DATA);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ActivityRoleData activityRoleData = new ActivityRoleData();
        // The game id is read as an integer from the manifest meta-data FENDATRO_GAME_ID and sent as
        // its decimal text.
        activityRoleData.setGameId(String.valueOf(CommonUtils.getIntFromMateData(SDK.getInstance().getApplication(),"FENDATRO_GAME_ID")));
        activityRoleData.setRoldName(userExtraData.getRoleName());
        activityRoleData.setRoleId(userExtraData.getRoleID());
        activityRoleData.setServerId(userExtraData.getServerID());
        activityRoleData.setServerName(userExtraData.getServerName());
        // The token of the current user; empty when no one is logged in (FN sends type 5 on exit).
        activityRoleData.setToken(SDK.getInstance().getUser() == null ? "" : SDK.getInstance().getUser().getToken());
        activityRoleData.setRoleTime(String.valueOf(userExtraData.getRoleCreateTime()));
        activityRoleData.setAgentId(CommonUtils.getAgentId(SDK.getInstance().getActivity()));
        activityRoleData.setSiteId(CommonUtils.getSiteId(SDK.getInstance().getActivity()));
        activityRoleData.setDataType(userExtraData.getDataType());
        Log.i("activityRoleData is "+activityRoleData.toString());

        // Only data type 3 replaces the activity role data held by SDK. Other types are built and
        // logged only.
        if (userExtraData.getDataType() == 3) {
            SDK.getInstance().setActivityRoleData(activityRoleData);
        }
    }

}
