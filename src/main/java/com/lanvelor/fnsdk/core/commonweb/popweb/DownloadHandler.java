package com.lanvelor.fnsdk.core.commonweb.popweb;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.lanvelor.fnsdk.core.LogUtil;

/**
 * 网页中的下载交给系统处理
 */
class DownloadHandler implements DownloadListener {

    final Activity activity;

    DownloadHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        } catch (Exception e) {
            LogUtil.i("下载失败：" + url);
        }
    }
}
