/*
 * Captures the current activity into a PNG under a per-app folder, then asks the media scanner to
 * index it. copytocustompicturelib gets the target from createFile, which gets its root from
 * getRealPath, so the file already exists before the screenshot call receives it.
 */
package com.fendatro.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.fendatro.sdk.log.Log;

import java.io.File;
import java.io.IOException;

/**
 * 截屏
 */
public class ScreenshotUtils {

    /**
     * The file name is seconds since the epoch, so two captures within the same second resolve to
     * the same file, which createFile reuses as it is.
     */
    public static void copytocustompicturelib(Activity context) throws Exception {
        //保存路径 <存储根目录>/<应用名>/<秒级时间戳>.png
        File file = createFile(context, CommonUtils.getAppName(context), System.currentTimeMillis() / 1000 + ".png");
        Falcon.takeScreenshot(context, file);
        //发送广播，让系统去扫描该文件
        Uri uri = Uri.fromFile(file);
        // The scan broadcast lets gallery apps pick up the new image without waiting for a later
        // media scan.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
        context.sendBroadcast(intent);
    }

    public static File createFile(Context context, String myfolder, String myFile) throws IOException {
        String path = getRealPath(context) + "/" + myfolder + "/";
        File destDir = new File(path);
        // mkdirs also creates any missing parent folders; an existing capture file is reused, not
        // recreated.
        if (!destDir.exists()){
            destDir.mkdirs();
        }
        File myCaptureFile = new File(path, myFile);
        if (!myCaptureFile.exists()) { //如果文件不存在
            myCaptureFile.createNewFile();
        }
        return myCaptureFile;
    }

    public static String getRealPath(Context context) {
        String path = "";
        String sdStatus = Environment.getExternalStorageState();
        // Any state other than MEDIA_MOUNTED, such as removed or read-only storage, falls back to
        // the app's private cache directory.
        if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath();
            Log.i("swl", "recAudioPath1 = " + path);
        } else {
            path = context.getCacheDir().getPath();
            Log.i("swl", "recAudioPath2 = " + path);
        }
        return path;
    }
}
