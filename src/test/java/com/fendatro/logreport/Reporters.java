package com.fendatro.logreport;

import com.fendatro.reporter.Reporter;
import com.fendatro.reporter.TaskMaker;
import com.fendatro.reporter.async.NosExecutor;
import com.fendatro.reporter.constant.ReporterConstant;
import com.fendatro.reporter.db.DbFactroy;
import com.fendatro.reporter.util.BusObserver;
import com.fendatro.sdk.dialog.Screens;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import standin.ReportApi;

/** The reporters' part of the tests: a fresh reporter per test, and what reached the log servers. */
public final class Reporters {
    /** The log server's requests before this test's. */
    private static int mark;

    /**
     * The reporter lives once per process; Robolectric keeps static state from test to test but gives each
     * a new application, so each test starts the reporter anew, as a new process would. The last test's
     * reporter work ends first, and its answers reach that test's objects, not this test's.
     */
    public static void reset() throws Exception {
        if (TaskMaker.getInstance().getThreadWork() != null) {
            TaskMaker.getInstance().getThreadWork().quit();
        }
        Screens.waitFor(Reporters::settled);
        TaskMaker.getInstance().setInitEd(false);
        set(LogReportUtils.class, "defaultInstance", null);
        set(DbFactroy.class, "instance", null);
        set(Reporter.class, "gameParam", null);
        set(Reporter.class, "busObserver", new BusObserver());
        ReporterConstant.isCurrentLifeFirstMax_id = true;
        synchronized (ReportApi.requests) {
            mark = ReportApi.requests.size();
        }
    }

    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Whether the reporter's tasks are done, so that what they schedule is scheduled before the clock moves. */
    public static boolean settled() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) NosExecutor.getNOSExecutor();
        return pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
    }

    /** This test's requests to the log server's path, for the user (null: any), in order. */
    public static List<Map<String, String>> sent(String path, String userName) {
        List<Map<String, String>> found = new ArrayList<Map<String, String>>();
        synchronized (ReportApi.requests) {
            for (Map<String, String> p : ReportApi.requests.subList(mark, ReportApi.requests.size())) {
                if (path.equals(p.get("path")) && (userName == null || userName.equals(p.get("user_name")))) {
                    found.add(p);
                }
            }
        }
        return found;
    }

    private Reporters() {
    }
}
