/*
 * Static helpers over two pools. A five-thread scheduled pool runs delayed and fixed-rate tasks,
 * with times in seconds. The second pool has no core threads, an unbounded maximum and a
 * SynchronousQueue, so each task goes to an idle thread or a new one, and idle threads end after 5
 * seconds.
 */
package com.fendatro.thread;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TestThreadPool {

    static ScheduledExecutorService scheduledThreadPool = Executors.newScheduledThreadPool(5);
    /**
     * The SynchronousQueue holds no tasks, so a burst of N tasks with no idle threads starts N
     * threads.
     */
    static ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 5L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());

    public static void invokeDelay(Runnable runnable, long delay) {
        //任务,时间,单位
        scheduledThreadPool.schedule(runnable, delay, TimeUnit.SECONDS);
    }

    //第一个参数:要执行的任务,//第二个参数:延迟时间
    public static void invokePeriod(Runnable runnable, long delay, long period) {
        // Fixed rate: a run that lasts longer than period delays the next one rather than
        // overlapping it.
        scheduledThreadPool.scheduleAtFixedRate(runnable, delay, period, TimeUnit.SECONDS);
    }

    public static void invokeSingle(Runnable runnable) {
        threadPoolExecutor.execute(runnable);
    }
}
