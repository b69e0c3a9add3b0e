package com.fendatro.sdk.versionupdates.bean;

/**
 * 下载进度事件（EventBus）：进度百分比、DownloadManager 状态、已下载与总字节数
 */
public class DownLoadBean {
    private String msg;
    private int updateProgress;
    private int status;
    private long downloadBytes;
    private long totalBytes;

    public DownLoadBean(String msg, int updateProgress, int status) {
        this.msg = msg;
        this.updateProgress = updateProgress;
        this.status = status;
    }

    public DownLoadBean(String msg, int updateProgress, int status, long downloadBytes, long totalBytes) {
        this(msg, updateProgress, status);
        this.downloadBytes = downloadBytes;
        this.totalBytes = totalBytes;
    }

    public int getUpdateProgress() {
        return updateProgress;
    }

    public int getStatus() {
        return status;
    }

    public long getDownloadBytes() {
        return downloadBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }
}
