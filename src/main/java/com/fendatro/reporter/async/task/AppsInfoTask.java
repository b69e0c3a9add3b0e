package com.fendatro.reporter.async.task;

import android.app.Application;

import com.fendatro.reporter.ReportActionParams;
import com.fendatro.reporter.TaskMaker;
import com.fendatro.reporter.util.FileUtil;
import com.fendatro.reporter.util.Logger;
import com.fendatro.reporter.util.apkinfo.AppInfo;
import com.fendatro.reporter.util.apkinfo.PkgSizeCallback;
import com.fendatro.reporter.util.apkinfo.XxAppInfoService;
import com.fendatro.sdk.utils.HttpUtils;
import com.fendatro.sdk.utils.JsonUtils;

import java.util.List;

/**
 * 上传手机里第三方应用的信息，两次上传至少间隔 appsInfoInternalTime
 */
public class AppsInfoTask implements Runnable {

    private static final String LAST_TIME_FILE = "apps_info_time.ini";

    @Override
    public void run() {
        long now = System.currentTimeMillis();
        long last = 0;
        try {
            last = Long.parseLong(FileUtil.getJsonFromCache(LAST_TIME_FILE));
        } catch (NumberFormatException e) {
            // 还没有上传过
        }
        if (now - last < TaskMaker.getInstance().getReportAssemble().getAppsInfoInternalTime()) {
            Logger.i("apps info was uploaded at " + last);
            return;
        }
        Application app = TaskMaker.getInstance().getApplication();
        XxAppInfoService.getInstance().init(app, new PkgSizeCallback() {
            @Override
            public void onSuccess(List<AppInfo> appInfos) {
                String result = HttpUtils.getInstance().post().url(TaskMaker.getInstance().getReportAssemble().getUrlConfig().getScanAppsUrl())
                        .addParams(ReportActionParams.Key.DATA, JsonUtils.toJson(appInfos))
                        .build().executeSync("FendaTroReport");
                if ("1".equals(JsonUtils.getValue(result, "ret"))) {
                    FileUtil.addJsonToCache(String.valueOf(System.currentTimeMillis()), LAST_TIME_FILE);
                }
            }
        }).getAppInfoSync();
    }
}
