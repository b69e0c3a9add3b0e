/*
 * Lazily created singleton that does the library's one-time setup and then serves the shared
 * ReportAssemble, application context and worker thread to the other classes. check stores the
 * assemble, sets the initialized flag and starts the ThreadWorker. The worker's deliver methods
 * drop every message until that flag is true.
 */
package com.fendatro.reporter;

import android.app.Application;
import android.content.Context;

import com.fendatro.reporter.async.ThreadWorker;
import com.fendatro.reporter.util.Logger;
import com.fendatro.reporter.util.ReportUtil;

/**
 *  执行者
 */
public class TaskMaker {

    static TaskMaker instance;
    private ReportAssemble reportAssemble;
    boolean isInitEd;
    Application application;

    private ThreadWorker mWork;

    public static TaskMaker getInstance() {
        if (instance == null) {
            instance = new TaskMaker();
        }
        return instance;
    }

    public Application getApplication() {
        return application;
    }

    public boolean isInitEd() {
        return isInitEd;
    }

    /**
     * Setting the flag back to false lets check run again, which replaces the assemble and starts
     * a new worker.
     */
    public void setInitEd(boolean initEd) {
        isInitEd = initEd;
    }

    public ThreadWorker getThreadWork() {
        return mWork;
    }

    public ReportAssemble getReportAssemble() {
        return reportAssemble;
    }

    /**
     * A second call is rejected while isInitEd is true. Missing permissions are only logged, and
     * setup still goes ahead.
     */
    public void check(Context context, ReportAssemble reportAssemble, InitCallback callback) {
        if (isInitEd) {
            Logger.e("init twice!");
            return;
        }
        if (context == null || reportAssemble == null) {
            Logger.e(new RuntimeException("Params are null!"));
            return;
        }
        if (!ReportUtil.isPermissionGroupRequested(context, ReportUtil.INTERNET)) {
            Logger.e("internet permission group is required!");
        } else if (!ReportUtil.isPermissionGroupRequested(context)) {
            Logger.e("PermissionGroup is required!");
        }
        this.reportAssemble = reportAssemble;
        isInitEd = true;
        application = (Application) context.getApplicationContext();
        // start() launches the thread and returns; the worker creates its handler and posts its
        // first keepalive later, on that thread, in onLooperPrepared.
        mWork = new ThreadWorker(reportAssemble);
        mWork.start();

        if(callback!=null){
            callback.onSuccess();
        }
    }

    public interface InitCallback {
        void onSuccess();
    }


}
