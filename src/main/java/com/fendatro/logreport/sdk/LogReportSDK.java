/*
 * Forwards app lifecycle, registration, payment and role events to the TurboAgent library and
 * mirrors each event to a backend report endpoint through reportToFendatro. initLogReport must run
 * first, because it fills the app id, app name and channel that onCreateReport's TurboConfig and
 * every HTTP request read. Registration and payment first make a signed server round trip, and
 * TurboAgent is told only when that call succeeds. The reply supplies the request id and, for
 * payment, the amount. A shared-preference flag is written only after the activate report
 * succeeds, so activation is sent again on each launch until one report is accepted.
 */
package com.fendatro.logreport.sdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.fendatro.PayParams;
import com.fendatro.SDKTools;
import com.fendatro.UserExtraData;
import com.fendatro.logreport.LogReportAdapter;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.model.LoginReturn;
import com.fendatro.sdk.net.http.Callback;
import com.fendatro.sdk.net.http.MediaCallback;
import com.fendatro.sdk.net.service.BaseService;
import com.fendatro.sdk.utils.CommonUtils;
import com.fendatro.sdk.utils.HttpUtils;
import com.fendatro.sdk.utils.RUtils;

public class LogReportSDK extends LogReportAdapter {

    /**
     * Read from string resources first, with a fallback to metadata. This and ksAppName stay null
     * until initLogReport runs.
     */
    private String ksAppId;
    private String ksAppName;
    private String channelId;
    private String register="register";//注册行为参数
    private String purchase="purchase";//付费行为参数
    private String createRole="createRole";//创建角色行为参数
    private String roleLevelUp="roleLevelUp";//角色升级行为参数
    private String activate="activate_app";//激活行为参数
    /**
     * Fixed value sent as ad_id in every request and returned by getAd_ID.
     */
    private String ad_id = "17";

    @Override
    public String getAd_ID(){
        return ad_id;
    }

    @Override
    public void initLogReport(Context context) {//日志上报初始化
        try {
            // If either lookup throws, that field stays null. TextUtils.isEmpty treats null as
            // empty, so the check below still falls back.
            ksAppId = context.getString(RUtils.addRInfo(context, "string", "FENDATRO_KS_APPID"));
            ksAppName = context.getString(RUtils.addRInfo(context, "string", "FENDATRO_KS_APPNAME"));
        }catch (Exception e){
            e.printStackTrace();
        }

        // Both values are replaced together even when only one is missing, so the id and name
        // always come from the same source.
        if(TextUtils.isEmpty(ksAppId) || TextUtils.isEmpty(ksAppName)){
            ksAppId = CommonUtils.getStringFromMateData(context,"FENDATRO_KS_APPID");
            ksAppName = CommonUtils.getStringFromMateData(context,"FENDATRO_KS_APPNAME");
        }
        // The channel has no resource lookup and is read only from metadata.
        channelId = SDKTools.getMetaData(context,"FENDATRO_CHANNELID");
        Log.i("ksAppId is"+ksAppId+" ksAppName is "+ksAppName+" kschannelId is "+channelId);
    }

    @Override
    public void onCreateReport(Context context) {//Application onCreate()
        super.onCreateReport(context);
        // Reads the fields set by initLogReport. Called before it, the config would be built with
        // null id, name and channel.
        TurboConfig config = TurboConfig.TurboConfigBuilder.create(context)
                .setAppId(ksAppId)
                .setAppName(ksAppName)
                .setAppChannel(channelId)
                .setEnableDebug(true)
                .build();
        TurboAgent.init(config);
        // The flag stays false until reportToFendatro's activate callback succeeds. For example,
        // if the first launch is offline, the flag is still false and the second launch calls
        // onAppActive and reports activate again.
        if (!RUtils.getStringKeyForBoolValue(context, "NOT_FIRST_START_APP")) {
            Log.e("kuaishou","kuaishou app first start , upload START_APP(activate) to kuaishou, and upload activate to fendatro");
            try {
                TurboAgent.onAppActive();
                reportToFendatro(context,activate,null,null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else
            Log.e("kuaishou","app not first start ， upload START_APP to kuaishou");

        // The context is cast to Activity, so callers must pass an Activity here.
        onResumeReport((Activity)context);
        Log.i("kuaishou init success");
    }

    @Override
    public void onResumeReport(Activity activity) {
        Log.i("kuaishou onResumeReport");
        TurboAgent.onPageResume(activity);
    }

    @Override
    public void onPauseReport(Activity activity) {
        super.onPauseReport(activity);
        Log.i("kuaishou onPauseReport");
        TurboAgent.onPagePause(activity);
    }

    @Override
    public void onRegisterReport(final Activity activity ,String... strings) {
        Log.i("kuaishou onRegisterReport");
        // TurboAgent.onRegister runs only after this server call succeeds. On error only a log
        // line is written, and neither TurboAgent nor the backend hears of the registration.
        HttpUtils.getInstance()
                .post()
                .url(BaseService.getSDK_UP_REGISTER_DATA_KS())
                .addParams("media_app_id", ksAppId)
                .addParams("ad_id", ad_id)
                .addParams("media_app_name", ksAppName)
                .useCommMd5keyToSign()
                .build()
                .execute(new MediaCallback<KSRegisterBean>(KSRegisterBean.class) {
                    @Override
                    protected void onError(int ret, String msg, String requestId) {
                        Log.i("kuaishou onRegisterReport fail");
                    }

                    @Override
                    protected void onNext(KSRegisterBean ksRegisterBean) {
                        Log.i("kuaishou onRegisterReport onNext");
                        {
                            Log.i("kuaishou onRegisterReport allow report");
                            TurboAgent.onRegister();
                            Log.i("kuaishou onRegisterReport success");
                            //上报注册行为到玩吧
                            reportToFendatro(activity, register,null,ksRegisterBean.getInfo().getRequest_id());
                            Log.i("kuaishou reportToFendatro already done");
                        }
                    }
                });
    }

    /**
     * No-op. onLoginReport and onGetOrderReport below only log, so none of these three sends an
     * event.
     */
    @Override
    public void onRegisterErrorReport(int i, String s, String... strings) {

    }

    @Override
    public void onLoginReport(LoginReturn loginReturn) {
        Log.i("kuaishou onLoginReport");
    }

    @Override
    public void onGetOrderReport(PayParams mPayParams) {
        Log.i("kuaishou onGetOrderReport");

    }


    @Override
    public void onPayReport(final PayParams twPayParams, String payChannel, boolean is_success) {
        Log.i("kuaishou onPayReport");
        // The order id goes to the server, and the amount later given to TurboAgent.onPay comes
        // from the server's reply rather than from PayParams.
        HttpUtils.getInstance()
                .post()
                .url(BaseService.getSDK_UP_PAY_DATA_KS())
                .addParams("media_app_id", ksAppId)
                .addParams("ad_id", ad_id)
                .addParams("media_app_name", ksAppName)
                .addParams("order_id", twPayParams.getOrderID())
                .useCommMd5keyToSign()
                .build()
                .execute(new Callback<KSPayBean>(KSPayBean.class) {
                    @Override
                    protected void onError(int ret, String msg, String requestId) {
                        Log.i("kuaishou onPayReport fail");
                    }

                    @Override
                    protected void onNext(KSPayBean ksPayBean) {
                        Log.i("kuaishou onPayReport allow report");
                        double money = ksPayBean.getInfo().getMoney();
                        TurboAgent.onPay(money);
                        Log.i("kuaishou onPayReport success");
                        //上报付费行为到玩吧
                        reportToFendatro(null, purchase,twPayParams.getOrderID(),ksPayBean.getInfo().getRequest_id());
                        Log.i("kuaishou reportToFendatro already done");
                    }

                });
    }

    @Override
    public void submitExtendData(final Activity activity, final UserExtraData extraData) {//角色相关日志上报
        // The superclass handling runs for every data type, but only types 4 and 2 trigger reports
        // below.
        super.submitExtendData(activity, extraData);
        Log.i("kuaishou submitExtendData");

        // 角色升级
        if (extraData.getDataType() == 4) {
            try {
                Log.i("kuaishou TYPE_LEVEL_UP");
                String roleLevel = extraData.getRoleLevel();
                // A non-numeric role level makes Integer.valueOf throw, and the catch then skips
                // both the TurboAgent call and the backend report.
                int level = Integer.valueOf(roleLevel);
                TurboAgent.onGameUpgradeRole(level);
                Log.i("kuaishou upgrade report success");
                //上报角色升级行为到玩吧
                reportToFendatro(activity,roleLevelUp,null,null);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 创建角色
        else if (extraData.getDataType() == 2) {
            try {
                Log.i("kuaishou TYPE_CREATE_ROLE");
                String roleName = extraData.getRoleName();
                // This call and reportToFendatro share one try block, so an exception here also
                // skips the backend report.
                TurboAgent.onGameCreateRole(roleName);
                Log.i("kuaishou roleCreate report success");
                //上报创建角色行为到玩吧
                reportToFendatro(activity,createRole,null,null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 上报广告请求成功行为到玩吧
     */

    private void reportToFendatro(final Context context, final String action_type,String order_id,String request_id){
        // Posts one action to the report endpoint. order_id and last_request_id are null for
        // activate and role events. The context is read only for the activate action, where a
        // successful reply sets NOT_FIRST_START_APP so that onCreateReport skips activation on
        // later launches.
        HttpUtils.getInstance()
                .post()
                .url(BaseService.getURL_KSREPORT_SUC())
                .addParams("ad_id", ad_id)
                .addParams("action_type", action_type)
                .addParams("order_id", order_id)//上报订单号
                .addParams("media_app_id",ksAppId)
                .addParams("last_request_id",request_id)
                .useCommMd5keyToSign()
                .build()
                .execute(new Callback<KSReportBean>(KSReportBean.class) {
                    @Override
                    protected void onError(int ret, String msg, String requestId) {
                        Log.i("kuaishou reportToFendatro error");
                    }

                    @Override
                    protected void onNext(KSReportBean bdReportBean) {
                        if(action_type.equals(activate)) {
                            RUtils.setSharePreferences(context, "NOT_FIRST_START_APP", true);
                        }
                        Log.i("kuaishou reportToFendatro success");
                    }
                });
    }

}
