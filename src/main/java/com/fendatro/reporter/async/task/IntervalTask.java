package com.fendatro.reporter.async.task;

import android.text.TextUtils;

import com.fendatro.reporter.ReportAssemble;
import com.fendatro.reporter.TaskMaker;
import com.fendatro.reporter.async.ThreadWorker;
import com.fendatro.reporter.db.DbFactroy;
import com.fendatro.reporter.db.ReportDao;
import com.fendatro.reporter.pojo.Report;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 间隔上报：先存库，攒够条数立即批量上报，否则等间隔时间后批量上报
 */
public class IntervalTask implements Runnable {
    Map<String, String> params;
    AtomicInteger atomicInteger;

    public IntervalTask(Map<String, String> params, AtomicInteger atomicInteger) {
        this.params = params;
        this.atomicInteger = atomicInteger;
    }

    @Override
    public void run() {
        Report bean = new Report();
        bean.setClick_id(params.get("click_id"));
        bean.setClick_time(params.get("click_time"));
        bean.setUser_id(params.get("user_id"));
        bean.setIs_right_now(false);
        if (!TextUtils.isEmpty(params.get("additional_parameters"))) {
            bean.setAdditional_parameters(params.get("additional_parameters"));
        }
        ReportDao db = (ReportDao) DbFactroy.getInstance().getDao(TaskMaker.getInstance().getApplication(), ReportDao.class);
        if (db.insert(bean) == -1) {
            return;
        }
        ReportAssemble assemble = TaskMaker.getInstance().getReportAssemble();
        ThreadWorker worker = TaskMaker.getInstance().getThreadWork();
        if (atomicInteger.incrementAndGet() >= assemble.getUploadNumbers()) {
            worker.deliverMessage(ThreadWorker.MessageType.MSG_PUSH, null);
        } else {
            worker.deliverMessageDelay(ThreadWorker.MessageType.MSG_PUSH, null, assemble.getInternalTime());
        }
    }
}
