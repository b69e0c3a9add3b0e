/*
 * Process-wide singleton holding the Application, an initialized flag, a ThreadWorker and a
 * ReportAssemble for reporting code. getInstance is synchronized, so concurrent first calls still
 * create a single instance.
 */
package com.fendatro.reporter;

import android.app.Application;

import com.fendatro.reporter.async.ThreadWorker;

public class CustomerMsgCenterTaskMaker {

    private static CustomerMsgCenterTaskMaker instance;
    private ThreadWorker mWork;
    private ReportAssemble reportAssemble;

    /**
     * 全局单例的使用
     */
    public static synchronized CustomerMsgCenterTaskMaker getInstance() {
        if (instance == null) {
            instance = new CustomerMsgCenterTaskMaker();
        }
        return instance;
    }

    /**
     * Package-private, so other classes in this package can assign it directly; isInitEd starts
     * false.
     */
    Application application;
    boolean isInitEd;

    public Application getApplication() {
        return application;
    }

    public boolean isInitEd() {
        return isInitEd;
    }

    public void setInitEd(boolean initEd) {
        isInitEd = initEd;
    }

    public ThreadWorker getThreadWork() {
        return mWork;
    }

    public ReportAssemble getReportAssemble() {
        return reportAssemble;
    }

}
