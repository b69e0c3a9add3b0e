// Stand-in for the crash SDK (crash reporting service). init installs an uncaught-exception handler that
// writes the crash to the file CrashHandlerInfoUtils reads (<external>/fendatro/<package>/crash_log.ini)
// and then hands on to the previous handler; reportCrash sends that file to the SDK server as an error
// report of type LogReportUtils.CRASHHANDLERCODE and deletes it once the server has taken it.
package com.renreria.crash;

import android.app.Application;
import android.os.Environment;
import android.text.TextUtils;

import com.fendatro.logreport.LogReportUtils;
import com.fendatro.sdk.model.HttpBaseResult;
import com.fendatro.sdk.net.http.Callback;
import com.fendatro.sdk.utils.CrashHandlerInfoUtils;
import com.fendatro.sdk.utils.HttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

public class ZDCrash {
    private static ZDCrash instance;
    private Application application;
    private CrashConfig config;
    private String oaid;

    public static synchronized ZDCrash getInstance() {
        if (instance == null) {
            instance = new ZDCrash();
        }
        return instance;
    }

    public void init(Application app, CrashConfig crashConfig) {
        application = app;
        config = crashConfig;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                write(thread, e);
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            }
        });
        Logger.i("init platform=" + config.platform + " sdkVersion=" + config.sdkVersion);
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void reportCrash() {
        final String info = CrashHandlerInfoUtils.getCrashHandlerInfo(application);
        if (TextUtils.isEmpty(info)) {
            return;
        }
        HttpUtils.getInstance().postBASE_URL()
                .addParams("msg", info)
                .addParams("url", "crash")
                .addParams("type", LogReportUtils.CRASHHANDLERCODE)
                .addParams("oaid", oaid)
                .addParams("error_time", System.currentTimeMillis() + "")
                .build().execute(new Callback<HttpBaseResult>(HttpBaseResult.class) {
                    @Override
                    protected void onNext(HttpBaseResult result) {
                        CrashHandlerInfoUtils.delCrashHandlerInfo(application);
                        Logger.i("crash reported");
                    }

                    @Override
                    protected void onError(int ret, String msg, String requestId) {
                        Logger.i("crash report failed: " + msg);
                    }
                });
    }

    private void write(Thread thread, Throwable e) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return;
        }
        StringWriter trace = new StringWriter();
        e.printStackTrace(new PrintWriter(trace));
        File dir = new File(Environment.getExternalStorageDirectory(), "fendatro/" + application.getPackageName());
        dir.mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(new File(dir, CrashHandlerInfoUtils.CrashHandlerInfoName.substring(1)));
            out.write(("thread " + thread.getName() + ": " + trace).getBytes("UTF-8"));
            out.close();
        } catch (Exception io) {
            Logger.i("crash not written: " + io);
        }
    }
}
