package com.fendatro.reporter.async.task;

import android.text.TextUtils;

import com.fendatro.basecommonlibrary.model.HeartCallbackWraper;
import com.fendatro.reporter.ReportActionParams;
import com.fendatro.reporter.Reporter;
import com.fendatro.reporter.TaskMaker;
import com.fendatro.reporter.util.ReportUtil;
import com.fendatro.sdk.utils.HttpUtils;

import java.util.HashMap;

/**
 * 一次心跳：带上游戏及设备参数请求心跳地址，返回交给主线程处理（防沉迷）
 */
public class OnLineTask implements Runnable {
    HashMap<String, String> params;

    public OnLineTask(HashMap<String, String> params) {
        this.params = params;
    }

    @Override
    public void run() {
        // app_key 只用来签名，不上传
        String appKey = params.remove(ReportActionParams.Key.APP_KEY);
        String hTime = String.valueOf(ReportActionParams.Value.getCurrentTime());
        params.put(ReportActionParams.Key.HEART_TIME, hTime);
        params.put(ReportActionParams.Key.HEART_SIGN, ReportUtil.getMD5String(appKey + hTime));
        String url = TaskMaker.getInstance().getReportAssemble().getUrlConfig().getHeartUrl();
        String result = HttpUtils.getInstance().postHEART_URL(url).addMapParams(params).build().executeSync("FendaTroReport");
        if (!TextUtils.isEmpty(result)) {
            HeartCallbackWraper wraper = new HeartCallbackWraper();
            wraper.setData(result);
            wraper.setType("fcm");
            wraper.setThreadName("main");
            Reporter.getBusObserver().onDataArrived(wraper);
        }
    }
}
