package com.fendatro.reporter.async.task;

import android.app.Application;
import android.text.TextUtils;

import com.fendatro.basecommonlibrary.constants.SdkConstant;
import com.fendatro.basecommonlibrary.model.HeartCallbackWraper;
import com.fendatro.basecommonlibrary.model.MaxIdAccount;
import com.fendatro.basecommonlibrary.util.MaxIdFileUtil;
import com.fendatro.reporter.ReportActionParams;
import com.fendatro.reporter.ReportAssemble;
import com.fendatro.reporter.Reporter;
import com.fendatro.reporter.TaskMaker;
import com.fendatro.reporter.constant.ReporterConstant;
import com.fendatro.reporter.util.ReportUtil;
import com.fendatro.sdk.utils.HttpUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 客服及消息中心轮询：返回交给后台线程处理（红点、消息列表）
 */
public class CustomerAndMsgTask implements Runnable {

    @Override
    public void run() {
        HashMap<String, String> gameParams = Reporter.getGameParam().getGameParams();
        String userId = gameParams.get(ReportActionParams.Key.USER_ID);
        String userName = gameParams.get(ReportActionParams.Key.USER_NAME);
        String appId = gameParams.get(ReportActionParams.Key.APP_ID);
        ReportAssemble assemble = TaskMaker.getInstance().getReportAssemble();
        if (ReporterConstant.isCurrentLifeFirstMax_id) {
            // 本次登录第一次请求，取本地保存的该账号 max_id
            ReporterConstant.isCurrentLifeFirstMax_id = false;
            assemble.setMax_id(getSavedMax_id(TaskMaker.getInstance().getApplication(), userName));
        }
        String time = String.valueOf(ReportActionParams.Value.getCurrentTime());
        String result = HttpUtils.getInstance().postHEART_URL(assemble.getUrlConfig().getCustomerAndMsgUrl())
                .addParams(ReportActionParams.Key.USER_ID, userId)
                .addParams(ReportActionParams.Key.USER_NAME, userName)
                .addParams(ReportActionParams.Key.APP_ID, appId)
                .addParams(ReportActionParams.Key.TIME, time)
                .addParams(ReportActionParams.Key.MAX_ID, String.valueOf(assemble.getMax_id()))
                .addParams(ReportActionParams.Key.SIGN, ReportUtil.getMD5String(appId + userId + time + SdkConstant.CUSTOMERMSGKEY))
                .build().executeSync("FendaTroReport");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        try {
            assemble.setMax_id(new JSONObject(result).getJSONObject("data").getJSONObject("message_list").getLong("max_id"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HeartCallbackWraper wraper = new HeartCallbackWraper();
        wraper.setData(result);
        wraper.setType("custom_msg");
        wraper.setThreadName(Thread.currentThread().getName());
        Reporter.getBusObserver().onDataArrived(wraper);
    }

    private long getSavedMax_id(Application app, String userName) {
        for (MaxIdAccount account : MaxIdFileUtil.getInfoFormCache(app)) {
            if (account.getAccount().equals(userName) && account.getMaxIdWraper() != null) {
                try {
                    return Long.parseLong(account.getMaxIdWraper().getMax_id());
                } catch (NumberFormatException e) {
                    return 0;
                }
            }
        }
        return 0;
    }
}
