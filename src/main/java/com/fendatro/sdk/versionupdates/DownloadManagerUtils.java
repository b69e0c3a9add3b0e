/*
 * Singleton that downloads an APK into the public Downloads directory through the system
 * `DownloadManager`, then launches its install. `startDown` records the context, listener and
 * type, and takes the file name from the URL. It installs at once if that file exists and a
 * success flag is stored for the saved task id. It falls back to the browser when the download
 * provider is disabled, and skips a new request while the saved task is still active. Otherwise it
 * enqueues a request and persists the new id. A receiver for `ACTION_DOWNLOAD_COMPLETE` runs
 * `checkStatus`, which on success stores the flag, restores the `.apk` name, installs and
 * unregisters. `installApk` and `getDownloadPercentPojo` depend on fields set by `startDown`.
 */
package com.fendatro.sdk.versionupdates;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import de.greenrobot.event.EventBus;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.utils.SPUtils;
import com.fendatro.sdk.versionupdates.bean.DownLoadBean;

import java.io.File;

public class DownloadManagerUtils {

    // DownloadManager takes only the standard public directories from Android 10 on
    public static final String StoragePublicDirectory = Environment.DIRECTORY_DOWNLOADS;

    /**
     * Preference key under which the last enqueued task id is kept. Callers also use it as the
     * intent extra key for the download URL.
     */
    public static final String DOWNLOADTASKTAG = "downloadTaskId";
    public static final String DOWNLOADTASKTYPE = "downloadTaskType";
    /**
     * When this is "1", `installApk` does nothing.
     */
    private String downloadType;

    private File targetApkFile;
    private long downloadTaskId;
    private String apkName;

    private DownloadManager downloader;
    private String downloadApkPath;
    private Context appContext;

    private static volatile DownloadManagerUtils sAppUpgradeManager;
    /**
     * Tracks whether `mReceiver` is registered, so `unregisterReceiver` only unregisters a
     * registered receiver.
     */
    private boolean downloadReceiverStatus = false;
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkStatus();
        }
    };

    private DownloadListener downloadListener;


    /**
     * Double-checked locking; the `volatile` field makes the constructed instance visible to other
     * threads.
     */
    public static DownloadManagerUtils getInstance() {
        if (sAppUpgradeManager == null) {
            synchronized (DownloadManagerUtils.class) {
                if (sAppUpgradeManager == null) {
                    sAppUpgradeManager = new DownloadManagerUtils();
                }
            }
        }
        return sAppUpgradeManager;
    }

    public void startDown(final Context context, String url,String downloadType,final DownloadListener downloadListener) {
        this.appContext = context;
        this.downloadListener = downloadListener;
        this.downloadType = downloadType;
        if (!TextUtils.isEmpty(url)) {
            try {
                apkName = url.substring(url.lastIndexOf("/") + 1, url.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(apkName)) {
                downloadListener.onDownloadFinish();
            }else{
                targetApkFile = Environment.getExternalStoragePublicDirectory(StoragePublicDirectory);
                if(targetApkFile ==null){
                    downloadListener.onDownloadFinish();
                }else{
                    if (!targetApkFile.exists()) {
                        targetApkFile.mkdirs();
                    }
                    // Defaults to 0 when no task has ever been enqueued.
                    downloadTaskId = (Long) SPUtils.get(appContext, DOWNLOADTASKTAG, new Long(0));
                    // `installApk` only checks that this is non-empty.
                    downloadApkPath = targetApkFile.getPath()+apkName;
                    // The success flag is keyed by name plus task id, for example "app.apk42". It
                    // is set only by `checkStatus` on success.
                    boolean downloadTaskStatus = (Boolean) SPUtils.get(appContext, apkName+downloadTaskId, false);
                    File[] file = targetApkFile.listFiles();
                    if(file!=null){
                        for (int i = 0; i < file.length; i++) {
                            String name = file[i].getName();
                            // Reuses the existing file only when both the name matches and this
                            // task's download was recorded as successful.
                            if (apkName.equals(name) && downloadTaskStatus) {
                                installApk();
                                downloadListener.onDownloadFinish();
                                return;
                            }
                        }
                    }
                    try {
                        registerDownloadStatus();
                        // Values 2, 3 and 4 are `PackageManager`'s disabled states (disabled,
                        // disabled by user, disabled until used). In those states the system
                        // downloader cannot run, so the URL is opened in a browser instead.
                        int state = appContext.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
                        if ((state == 2) || (state == 3) || (state == 4)) {
                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.addCategory("android.intent.category.BROWSABLE");
                            intent.setData(Uri.parse(url));
                            appContext.startActivity(intent);
                        } else {
                            if (this.downloader == null) {
                                // "download" is the `Context.DOWNLOAD_SERVICE` name.
                                this.downloader = ((DownloadManager) appContext.getSystemService("download"));
                            }
                            DownloadManager.Query preTask = new DownloadManager.Query();
                            preTask.setFilterById(downloadTaskId);
                            Log.i("downloadTask:" + downloadTaskId);
                            Cursor cur = this.downloader.query(preTask);
                            if ((null != cur) && (cur.moveToFirst())) {
                                int status = cur.getInt(cur.getColumnIndex("status"));
                                // Paused, pending or running means the saved task is still active.
                                // The method then reports progress, shows a toast and returns
                                // without enqueueing a duplicate.
                                if ((DownloadManager.STATUS_PAUSED != status) && ( DownloadManager.STATUS_PENDING != status) && ( DownloadManager.STATUS_RUNNING != status)) {
                                } else {
                                    cur.close();
                                    downloadListener.onDownloadProgress();
                                    Toast.makeText(appContext, "后台正在下载中，无需重复下载", Toast.LENGTH_LONG).show();
                                    return;
                                }
                            }
                            cur.close();
                            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                            request.setVisibleInDownloadsUi(true);
                            request.setMimeType("application/vnd.android.package-archive");
                            if (Build.VERSION.SDK_INT > 11) {
                                // 1 is `VISIBILITY_VISIBLE_NOTIFY_COMPLETED`, so the notification
                                // stays after the download completes.
                                request.setNotificationVisibility(1);
                            }
                            // Strips the last four characters, so "app.apk" is saved as "app".
                            // `checkStatus` renames it back after success.
                            if(apkName.contains(".apk")){
                                request.setDestinationInExternalPublicDir(StoragePublicDirectory,apkName.substring(0,apkName.length()-4));
                            }else{
                                request.setDestinationInExternalPublicDir(StoragePublicDirectory, apkName);
                            }
                            downloadTaskId = this.downloader.enqueue(request);
                            // Persisting the id lets a later `startDown` find this task and detect
                            // that it is still running.
                            SPUtils.put(appContext, DOWNLOADTASKTAG, downloadTaskId);
                        }
                    }catch (Exception e){
                        Log.e(e.getMessage());
                        e.printStackTrace();
                        downloadListener.onDownloadFinish();
                    }
                }
            }
        }else{
            downloadListener.onDownloadFinish();
        }
    }

    private void registerDownloadStatus(){
        if(appContext!=null){
            downloadReceiverStatus = true;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            appContext.registerReceiver(mReceiver, intentFilter);
        }
    }

    /**
     * Called for every completion broadcast but queries only the tracked task id. It needs
     * `downloader` already set by `startDown`.
     */
    private void checkStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadTaskId);
        Cursor cursor = downloader.query(query);
        if ((cursor != null) && (cursor.moveToFirst())) {
            int status = cursor.getInt(cursor.getColumnIndex("status"));
            switch (status) {
                case DownloadManager.STATUS_FAILED:
                    Toast.makeText(appContext, "下载失败", Toast.LENGTH_SHORT).show();
                    if (downloadListener!=null) {
                        downloadListener.onDownloadFinish();
                    }
                    break;
                case DownloadManager.STATUS_PAUSED:
                    Log.i("STATUS_PAUSED");
                    break;
                case DownloadManager.STATUS_PENDING:
                    Log.i("STATUS_PENDING");
                    break;
                case DownloadManager.STATUS_RUNNING:
                    Log.i("STATUS_RUNNING");
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    // Lets a later `startDown` install this file directly instead of downloading
                    // it again.
                    SPUtils.put(appContext,apkName+downloadTaskId,true);
                    Log.i("STATUS_SUCCESSFUL");
                    if(apkName.contains(".apk")){
                        String apkFileName = apkName.substring(0,apkName.length()-4);
                        File apkFile = new File(Environment.getExternalStoragePublicDirectory(StoragePublicDirectory), apkFileName);
                        if(apkFile.exists()){
                            // Restores the `.apk` name that both `installApk` and the
                            // existing-file scan in `startDown` look for.
                            apkFile.renameTo(new File(Environment.getExternalStoragePublicDirectory(StoragePublicDirectory), apkName));
                        }
                    }
                    installApk();
                    unregisterReceiver();
                    if (downloadListener!=null) {
                        downloadListener.onDownloadFinish();
                    }
                    break;
            }
        }
        if (cursor!=null) {
            cursor.close();
        }
    }

    public void unregisterReceiver(){
        // Guarded by the flag, because unregistering a receiver that is not registered throws
        // `IllegalArgumentException`.
        if(appContext!=null&&downloadReceiverStatus){
            appContext.unregisterReceiver(mReceiver);
            downloadReceiverStatus = false;
        }
    }

    public void installApk(){
        try {
            // Type "1" takes no install action here.
            if (!TextUtils.isEmpty(downloadType)&&downloadType.equals("1")) {

            } else {
                if (TextUtils.isEmpty(downloadApkPath)) {
                    Toast.makeText(appContext, "APP安装文件不存在或已损坏", Toast.LENGTH_LONG).show();
                } else {
                    File targetApkFile = new File(Environment.getExternalStoragePublicDirectory(DownloadManagerUtils.StoragePublicDirectory), apkName);
                    if (targetApkFile.exists()) {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            Uri contentUri = FileProvider.getUriForFile(appContext, appContext.getPackageName() + ".fendatro.fileProvider", targetApkFile);
                            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                        } else {
                            intent.setDataAndType(Uri.fromFile(targetApkFile), "application/vnd.android.package-archive");
                        }
                        appContext.startActivity(intent);
                        // Tells `DownLoadDialog` to swap its progress views for the confirm
                        // button.
                        EventBus.getDefault().post(new DownLoadBean("", 100, DownloadManager.STATUS_SUCCESSFUL));
                    } else {
                        Toast.makeText(appContext, "APP安装文件不存在或已损坏", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }catch (Exception e){
            Log.e(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Returns `null` when the task has no row or the columns are missing. Otherwise it returns a
     * running-status bean with the byte counts.
     */
    public DownLoadBean getDownloadPercentPojo() {
        DownloadManager.Query query = new DownloadManager.Query();
        DownLoadBean downLoadBean = null;
        Cursor c = null;
        query.setFilterById(downloadTaskId);
        try {
            if(downloader==null){
                downloader = (DownloadManager) appContext.getSystemService("download");
            }
            c = downloader.query(query);
            if (c == null) {
                Log.i("getDownloadPercentPojo Cursor = null ");
            } else {
                Log.i("getDownloadPercentPojo Cursor ");
            }
            if ((c != null) && (c.moveToFirst())) {
                int downloadBytesIdx = c.getColumnIndexOrThrow("bytes_so_far");
                int totalBytesIdx = c.getColumnIndexOrThrow("total_size");
                long totalBytes = c.getLong(totalBytesIdx);
                long downloadBytes = c.getLong(downloadBytesIdx);
                // For example, 5,500,000 of 11,000,000 bytes gives 550,000,000 / 11,000,000 = 50.
                int downloadProgress = (int) (100 * downloadBytes / totalBytes);
                downLoadBean = new DownLoadBean("", downloadProgress, DownloadManager.STATUS_RUNNING, downloadBytes, totalBytes);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Log.e("getDownloadPercentPojo:"+e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return downLoadBean;
    }

    /**
     * `onDownloadFinish` is called on every terminal path in this class, including empty URLs and
     * failures. `onDownloadProgress` is called only when a previous task is still active.
     */
    public interface DownloadListener{
        public void onDownloadFinish();
        public void onDownloadProgress();
    }
}
