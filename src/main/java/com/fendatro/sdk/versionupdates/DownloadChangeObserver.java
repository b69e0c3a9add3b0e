package com.fendatro.sdk.versionupdates;

import android.database.ContentObserver;
import android.os.Handler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class DownloadChangeObserver extends ContentObserver {
    public static final int HANDLE_DOWNLOAD = 1;
    private Handler handler;
    private boolean isDownloadFinish = false;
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
        isDownloadFinish = false;
        scheduledExecutorService.scheduleAtFixedRate(progressRunnable, 0, 1, TimeUnit.SECONDS);
    }

    private void updateProgress() {
        if (handler != null && !isDownloadFinish) {
            handler.sendMessage(handler.obtainMessage(HANDLE_DOWNLOAD, ""));
        }
    }

    public void onDownloadFinish() {
        isDownloadFinish = true;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

    }
}
