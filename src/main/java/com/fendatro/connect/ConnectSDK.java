package com.fendatro.connect;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.fendatro.OauthResp;
import com.fendatro.PayParams;
import com.fendatro.SDK;
import com.fendatro.SDKCallBack;
import com.fendatro.logreport.LogReportUtils;
import com.fendatro.plugin.PayPlugin;
import com.fendatro.plugin.UserPlugin;
import com.fendatro.sdk.ControlCenter;
import com.fendatro.sdk.LoginControl;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.model.Initialation;
import com.fendatro.sdk.model.LoginReturn;
import com.fendatro.sdk.model.PayOrderResult;
import com.fendatro.sdk.net.http.CallBackAdapter;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.permission.PermissionDataManager;
import com.fendatro.sdk.statistics.util.ToastUtils;
import com.fendatro.sdk.utils.CommonUtils;
import com.fendatro.sdk.utils.HttpUtils;
import com.fendatro.sdk.utils.MDIDHelper;
import com.fendatro.sdk.utils.SPUtils;
import com.fendatro.sdk.utils.crash.CrashUtil;
import com.fendatro.sdk.utils.oauth.OauthCheckUtil;
import com.fendatro.sdk.versionupdates.VersionUpdateManager;
import com.fendatro.sdk.worker.QueryWorker;

import java.util.HashMap;
import java.util.Map;

/**
 * API 与 SDK 内部流程之间的连接层：初始化顺序、登录 / 注销 / 退出 / 支付的分派，以及生命周期转发给上报模块。
 * 官方包（meta-data FENDATRO_OFFICIAL 缺省为 true）用 SDK 自己的界面，否则交给第三方插件。
 */
public class ConnectSDK {
    private static ConnectSDK instance;

    private boolean inited;
    private QueryWorker queryWorker;
    private PermissionDataManager permissionDataManager;

    public static ConnectSDK getInstance() {
        if (instance == null) {
            instance = new ConnectSDK();
        }
        return instance;
    }

    public void initSDK(Activity activity, Bundle bundle, SDKCallBack callBack) {
        initSDK(activity, null, bundle, callBack);
    }

    public void initSDK(final Activity activity, Fragment fragment, Bundle bundle, SDKCallBack callBack) {
        SDK.getInstance().init(activity, callBack);
        Log.init(SDK.getInstance().getApplication());
        ControlCenter.getInstance().initPlatform(activity);
        CrashUtil.getInstance().init(SDK.getInstance().getApplication());
        CrashUtil.getInstance().report();
        LogReportUtils.getDefault().initLogReport(SDK.getInstance().getApplication());
        LogReportUtils.getDefault().onCreateReport(activity);
        UserPlugin.getInstance().init();
        PayPlugin.getInstance().init();
        getQueryWorker();
        new MDIDHelper(activity, new MDIDHelper.MDIDCallBack() {
            @Override
            public void MDIDValid(String oaid, String vaid, String aaid) {
                BaseInfo.gOAId = oaid;
                CrashUtil.getInstance().setOaid(oaid);
            }
        }).start();
        OauthCheckUtil.getInstance().init(activity, new OauthCheckUtil.OauthAPICallback() {
            @Override
            public void onLoginNotify(OauthResp oauthResp) {
                LoginControl.getInstance().ThirdLogin(activity, oauthResp);
            }

            @Override
            public void onLoginFail(OauthResp oauthResp) {
                ToastUtils.toastShow(activity, "授权登录失败");
            }
        });
        HttpUtils.getInstance().postBASE_URL()
                .addDo("init")
                .build()
                .execute(new CallBackAdapter<Initialation>(Initialation.class) {
                    @Override
                    protected void onNext(Initialation initialation) {
                        Initialation.InfoBean info = initialation.getInfo();
                        if (info == null) {
                            initResult(activity);
                            return;
                        }
                        BaseInfo.check_login_virtual = info.getCheck_login_virtual();
                        BaseInfo.virtual_check_type = info.getVirtual_check_type();
                        BaseInfo.check_login_virtual_url = info.getCheck_login_virtual_url();
                        BaseInfo.check_reg_virtual = info.getCheck_reg_virtual();
                        BaseInfo.local_check_key = info.getLocal_check_key();
                        BaseInfo.can_one_click_login = info.getCan_one_click_login();
                        BaseInfo.emulator.setVirtual(info.getVirtual());
                        BaseInfo.isCustomShow = info.getIsCustomShow() == 1;
                        BaseInfo.isMsgShow = info.getIsMsgShow() == 1;
                        BaseInfo.Jrtt.media_site_id = info.getMedia_site_id();
                        // 客服与消息轮询的开关交给心跳模块
                        Map<String, Object> heart = new HashMap<>();
                        heart.put("heart_custom_status", info.getIsCustomShow());
                        heart.put("heart_message_status", info.getIsMsgShow());
                        LogReportUtils.getDefault().setData(heart);
                        if (info.getPrivacy_agreement_config() == null) {
                            initResult(activity);
                            return;
                        }
                        // 隐私协议与权限流程走完后才通知初始化成功
                        permissionDataManager = new PermissionDataManager(activity, info.getPrivacy_agreement_config());
                        permissionDataManager.setPermissionListern(new PermissionDataManager.PermissionListern() {
                            @Override
                            public void onPermissionSucc(int code, String msg) {
                                initResult(activity);
                            }

                            @Override
                            public void onPermissionReject(int code, String msg) {
                                Log.e("onPermissionReject " + code + " " + msg);
                            }
                        });
                        permissionDataManager.initShowAgreementDialog();
                    }
                });
    }

    private void initResult(Activity activity) {
        inited = true;
        SDK.getInstance().onResult(1, "init success");
        VersionUpdateManager.getDefault().checkVersion(activity);
    }

    public boolean isSDKInited() {
        return inited;
    }

    /** true：使用 SDK 自己的登录与支付界面；false：交给第三方插件 */
    public boolean isOffical() {
        String official = CommonUtils.getStringFromMateData(SDK.getInstance().getApplication(), "FENDATRO_OFFICIAL");
        return !"false".equals(official);
    }

    public synchronized QueryWorker getQueryWorker() {
        if (queryWorker == null) {
            queryWorker = new QueryWorker("QueryWorker");
        }
        if (!queryWorker.isStarted()) {
            queryWorker.start();
        }
        return queryWorker;
    }

    public void sdkLogin(Activity activity) {
        if (!isOffical()) {
            UserPlugin.getInstance().login();
            return;
        }
        if (CommonUtils.getBooleanFromMateData(activity, "FENDATRO_ISTENCENT") && OauthCheckUtil.getInstance().login(activity)) {
            return;
        }
        LoginControl.getInstance().login(activity, BaseInfo.gChannelId);
    }

    public void sdkLogout(final Activity activity) {
        if (!isOffical()) {
            UserPlugin.getInstance().logout();
            return;
        }
        HttpUtils.getInstance().postBASE_URL()
                .addDo("unlogin")
                .build()
                .execute(new CallBackAdapter<LoginReturn>(LoginReturn.class) {
                    @Override
                    protected void onNext(LoginReturn results) {
                        SPUtils.put(activity, "isautologin", false);
                        SDK.getInstance().onResult(8, "logout success");
                    }
                });
    }

    public void sdkExit(Activity activity) {
        LogReportUtils.getDefault().onExitResult();
        if (!isOffical()) {
            UserPlugin.getInstance().exit();
            return;
        }
        SDK.getInstance().onResult(34, "exit");
    }

    /**
     * 先下单（do=createOrder，得到订单号与折扣），再由 ControlCenter.pay 选择支付方式
     */
    public void sdkPay(final Activity activity, final PayParams payParams) {
        if (SDK.getInstance().getUser() == null) {
            ToastUtils.toastShow(activity, "请先登录");
            return;
        }
        HttpUtils.getInstance().postPay_URL()
                .addDo("createOrder")
                .addParams("uname", SDK.getInstance().getUser().getUsername())
                .addParams("price", "" + payParams.getPrice())
                .addParams("buy_num", "" + payParams.getBuyNum())
                .addParams("coin_num", "" + payParams.getCoinNum())
                .addParams("product_id", payParams.getProductId())
                .addParams("product_name", payParams.getProductName())
                .addParams("product_desc", payParams.getProductDesc())
                .addParams("role_id", payParams.getRoleId())
                .addParams("role_name", payParams.getRoleName())
                .addParams("role_level", "" + payParams.getRoleLevel())
                .addParams("server_id", payParams.getServerId())
                .addParams("server_name", payParams.getServerName())
                .addParams("vip", payParams.getVip())
                .addParams("extension", payParams.getExtension())
                .isShowprogressDia(activity, true, "正在下单")
                .build()
                .execute(new CallBackAdapter<PayOrderResult>(PayOrderResult.class) {
                    @Override
                    protected void onNext(PayOrderResult result) {
                        if (result.getInfo() == null) {
                            SDK.getInstance().onResult(11, "order fail");
                            return;
                        }
                        payParams.setOrderID(result.getInfo().getOrder_id());
                        LogReportUtils.getDefault().getOrderReport(payParams);
                        ControlCenter.getInstance().pay(activity, payParams, result);
                    }

                    @Override
                    protected void onErrorAfterToast(int ret, String msg, String requestId) {
                        SDK.getInstance().onResult(11, msg);
                    }
                });
    }

    public void onStart(Activity activity) {
    }

    public void onPause(Activity activity) {
        LogReportUtils.getDefault().onPauseReport(activity);
    }

    public void onResume(Activity activity) {
        LogReportUtils.getDefault().onResumeReport(activity);
    }

    public void onStop(Activity activity) {
        LogReportUtils.getDefault().onStopReport(activity);
    }

    public void onDestroy(Activity activity) {
        LogReportUtils.getDefault().onDestroyReport(activity);
    }

    public void onRestart(Activity activity) {
        LogReportUtils.getDefault().onRestartReport(activity);
    }

    public void onNewIntent(Intent intent) {
        LogReportUtils.getDefault().onNewIntentReport(intent);
    }

    public void onConfigurationChanged(Configuration configuration) {
        LogReportUtils.getDefault().onConfigurationChangedReport(configuration);
    }

    public void onSaveInstanceState(Bundle bundle) {
        LogReportUtils.getDefault().onSaveInstanceStateReport(bundle);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        OauthCheckUtil.getInstance().onActivityResult(requestCode, resultCode, data);
        if (permissionDataManager != null) {
            permissionDataManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogReportUtils.getDefault().onRequestPermissionResultReport(requestCode, permissions, grantResults);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public void extraChanged(int actionType, String data, Bundle extras) {
        Log.i("extraChanged " + actionType + " " + data);
    }
}
