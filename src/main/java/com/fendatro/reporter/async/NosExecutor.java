package com.fendatro.reporter.async;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 执行上报任务的线程池
 */
public class NosExecutor {

    private static ExecutorService nosExecutor;

    public static synchronized ExecutorService getNOSExecutor() {
        if (nosExecutor == null) {
            nosExecutor = Executors.newFixedThreadPool(3);
        }
        return nosExecutor;
    }
}
