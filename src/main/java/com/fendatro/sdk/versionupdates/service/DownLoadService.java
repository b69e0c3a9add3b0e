/*
 * Starts a download passed in by a start intent and sends its progress to event subscribers. Each
 * start command closes any earlier content observer, registers a new one on the downloads
 * provider, reads the URL and type extras, and asks DownloadManagerUtils to start the download
 * with a listener. The observer is built with downLoadHandler. When that handler gets a message
 * with what == 1, it reads the current percentage bean and posts it on the default EventBus. The
 * service stops itself when the listener reports that the download finished. On destroy it
 * unregisters the observer and the utility's receiver.
 */
package com.fendatro.sdk.versionupdates.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;

import de.greenrobot.event.EventBus;
import com.fendatro.sdk.versionupdates.DownloadChangeObserver;
import com.fendatro.sdk.versionupdates.DownloadManagerUtils;
import com.fendatro.sdk.versionupdates.bean.DownLoadBean;

public class DownLoadService extends Service {

    /**
     * 下载任务id
     */
    private String downloadUrl;
    /**
     * Read from the "downloadTaskType" extra and passed to startDown together with the URL.
     */
    private String downloadType;
    /**
     * Null whenever no observer is registered; unregisterContentObserver resets it to null after
     * unregistering.
     */
    private DownloadChangeObserver downloadObserver;

    @SuppressLint("HandlerLeak")
    public Handler downLoadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {//用于接收子线程的消息
            super.handleMessage(msg);
            // Only messages with what == 1 cause a post; any other message is ignored.
            if (msg.what == 1) {
                DownLoadBean downLoadBean = DownloadManagerUtils.getInstance().getDownloadPercentPojo();
                // When no percentage is available yet, nothing is posted.
                if (downLoadBean != null) {
                    EventBus.getDefault().post(downLoadBean);
                }
            }
        }
    };

    public DownLoadService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service can only be used through start commands.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // An earlier start may still have an observer registered. It is finished and
            // unregistered first, so at most one observer is registered at a time.
            if (downloadObserver != null) {
                downloadObserver.onDownloadFinish();
            }
            unregisterContentObserver();
            initDownloadChangeObserver();
            // The "downloadTaskId" extra holds the download URL, which is passed to startDown.
            downloadUrl = intent.getStringExtra("downloadTaskId");
            downloadType = intent.getStringExtra("downloadTaskType");
            DownloadManagerUtils.getInstance().startDown(this, downloadUrl, downloadType, new DownloadManagerUtils.DownloadListener() {
                @Override
                public void onDownloadFinish() {
                    if (downloadObserver != null) {
                        downloadObserver.onDownloadFinish();
                    }
                    unregisterContentObserver();
                    // Stops the service once the download completes, which leads to onDestroy and
                    // its cleanup.
                    stopSelf();
                }

                @Override
                public void onDownloadProgress() {
                    if (downloadObserver != null) {
                        downloadObserver.startDownloadProgress();
                    }
                }
            });
        }
        return super.onStartCommand(intent, flags, startId);
    }


    private void unregisterContentObserver() {
        if (downloadObserver != null) {
            // The field is cleared after unregistering, so calling this again does nothing.
            getContentResolver().unregisterContentObserver(downloadObserver);
            downloadObserver = null;
        }
    }

    private void initDownloadChangeObserver() {
        downloadObserver = new DownloadChangeObserver(downLoadHandler);
        if (downloadObserver != null) {
            // Watches the downloads provider URI. Passing false limits notifications to changes
            // reported for that exact URI and not its descendants.
            getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), false, downloadObserver);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the observer and the utility's receiver if the service is stopped before the
        // download finishes.
        unregisterContentObserver();
        DownloadManagerUtils.getInstance().unregisterReceiver();
    }
}
