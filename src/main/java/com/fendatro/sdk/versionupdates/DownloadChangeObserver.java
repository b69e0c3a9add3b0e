/*
 * Turns content-change notifications into a once-a-second stream of `HANDLE_DOWNLOAD` messages on
 * the given handler, so the handler's owner can poll download progress. Each `onChange` schedules
 * another fixed-rate task on a single scheduler thread. `onDownloadFinish` sets the finish flag,
 * shuts the scheduler down and drops the handler. After that, further changes are ignored.
 */
package com.fendatro.sdk.versionupdates;

import android.database.ContentObserver;
import android.os.Handler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class DownloadChangeObserver extends ContentObserver {
    public static final int HANDLE_DOWNLOAD = 1;
    /**
     * `volatile` because the scheduler thread reads these while `onDownloadFinish` may write them
     * from another thread.
     */
    private volatile Handler handler;
    private volatile boolean isDownloadFinish = false;
    private ScheduledExecutorService scheduledExecutorService;
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };

    public DownloadChangeObserver(Handler handler) {
        super(handler);
        this.handler = handler;
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
    }

    @Override
    public void onChange(boolean selfChange) {
        startDownloadProgress();
    }

    public void startDownloadProgress() {
        // Scheduling on a shut-down executor would throw `RejectedExecutionException`, so changes
        // after finish are skipped.
        if (scheduledExecutorService.isShutdown()) {
            return;
        }
        isDownloadFinish = false;
        scheduledExecutorService.scheduleAtFixedRate(progressRunnable, 0, 1, TimeUnit.SECONDS);
    }

    private void updateProgress() {
        // Copies the field into a local first, so that `onDownloadFinish` nulling it between the
        // check and the send cannot cause a `NullPointerException`.
        Handler h = handler;
        if (h != null && !isDownloadFinish) {
            h.sendMessage(h.obtainMessage(HANDLE_DOWNLOAD, ""));
        }
    }

    public void onDownloadFinish() {
        isDownloadFinish = true;
        scheduledExecutorService.shutdownNow();
        if (handler != null) {
            // Also discards progress messages that were already queued but not yet handled.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

    }
}
