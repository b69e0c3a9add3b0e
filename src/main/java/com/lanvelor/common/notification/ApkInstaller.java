package com.lanvelor.common.notification;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.lanvelor.common.notification.util.Logger2;

import java.io.File;

/** 点击"安装"类通知时, 调起系统安装器安装已下载的apk */
public class ApkInstaller {
    private static final String APK_TYPE = "application/vnd.android.package-archive";
    private final Context context;
    private final String apkPath;

    /**
     * @param apkPath apk文件路径(或file://地址)
     */
    public ApkInstaller(Context context, String apkPath) {
        this.context = context;
        this.apkPath = apkPath;
    }

    public void install() {
        File apk = TextUtils.isEmpty(apkPath) ? null : new File(Uri.parse(apkPath).getPath());
        if (apk == null || !apk.exists()) {
            Logger2.log("安装文件不存在：" + apkPath);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fendatro.fileProvider", apk), APK_TYPE);
        } else {
            intent.setDataAndType(Uri.fromFile(apk), APK_TYPE);
        }
        context.startActivity(intent);
    }
}
