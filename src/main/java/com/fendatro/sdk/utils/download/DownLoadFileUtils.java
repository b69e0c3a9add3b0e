/*
 * Downloads a URL into a local file over HttpURLConnection, resuming from the file's current
 * length when the file already exists, and reports progress and outcome through
 * DownLoadFileCallBack. startDownload stores the callback and the live connection in fields that
 * stopDownLoad reads to disconnect and to report cancellation. stopDownLoad therefore needs an
 * earlier startDownload to have set mCallBack.
 */
package com.fendatro.sdk.utils.download;

import android.widget.Toast;

import com.fendatro.sdk.net.status.BaseInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载工具（支持断点续传）
 */
public class DownLoadFileUtils {

    private DownLoadFileCallBack mCallBack;
    /**
     * Taken from the first connection's Content-Length, which is -1 when the server omits it, and
     * passed as totalNum on every progress call.
     */
    private int mFileLength;
    private HttpURLConnection mConn;

    /**
     * 开始下载
     *
     * @param downLoadUrl 下载地址
     * @param file        本地存储地址
     */
    private void startDownload(String downLoadUrl, File file, DownLoadFileCallBack callBack) {
        InputStream inputStream = null;    //输入流
        OutputStream outputStream = null;    //输出流
        this.mCallBack = callBack;
        // Records whether a terminal callback has already been sent; the finally block reports
        // failure only while this is still false, for example after an exception.
        boolean mDone = false;

        try {
            URL url = new URL(downLoadUrl);
            mConn = (HttpURLConnection) url.openConnection();
            mConn.setRequestMethod("GET");
            byte[] buffer = new byte[1024];    //缓冲数据
            int len = 0;
            int mCurrentPos = 0;
            mFileLength = mConn.getContentLength();

            if (!file.exists()) {
                file.createNewFile();
            } else {
                // For an existing file, a second connection asks for the rest with a Range header
                // starting at the file's length, e.g. a 4000-byte file requests "bytes=4000-".
                mCurrentPos = (int) file.length();
                url = new URL(downLoadUrl);
                mConn = (HttpURLConnection) url.openConnection();
                mConn.setRequestMethod("GET");
                mConn.setRequestProperty("Range", "bytes=" + mCurrentPos + "-");
                // If the local length already equals the reported total, success is reported
                // without reading the body, and the finally block skips the failure callback.
                if (mCurrentPos == mFileLength) {
                    mCallBack.downLoadSuccess();
                    mDone = true;
                    return;
                }
            }

            int mResCode = mConn.getResponseCode();
            boolean mIsSuccess = (mResCode == HttpURLConnection.HTTP_OK || mResCode == HttpURLConnection.HTTP_PARTIAL);
            if (mIsSuccess) {
                // 定义输入流来读取URL的响应
                inputStream = mConn.getInputStream();
                // A 200 means the server ignored the range and is sending the whole file, so
                // counting restarts at 0 and the file is overwritten instead of appended.
                if (mResCode == HttpURLConnection.HTTP_OK) {
                    mCurrentPos = 0;
                }
                outputStream = new FileOutputStream(file, mResCode == HttpURLConnection.HTTP_PARTIAL);//206时追加写入，用于断点续传
                while (true) {
                    len = inputStream.read(buffer);
                    // Each chunk is written and the running position reported; a read of -1 marks
                    // the end of the stream and ends the loop.
                    if (len > 0) {
                        outputStream.write(buffer, 0, len);
                        mCurrentPos += len;
                        mCallBack.downLoading(mFileLength, mCurrentPos);
                    }
                    if (len == -1) {
                        break;
                    }
                }
                mCallBack.downLoadSuccess();
                mDone = true;
            }else{
                mCallBack.downLoadFail();
                mDone = true;
                Toast.makeText(BaseInfo.gContext, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mConn != null) {
                mConn = null;
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (!mDone) {
                mCallBack.downLoadFail();
            }
        }
    }

    public void stopDownLoad() {
        if (mConn != null) {
            mConn.disconnect();
        }
        mCallBack.downLoadCancel();
    }

    /**
     * 下载回调
     */
    public interface DownLoadFileCallBack {
        /**
         * 下载中
         *
         * @param totalNum 文件总大小
         * @param alreadyDownload 已下载部分大小
         */
        void downLoading(int totalNum, int alreadyDownload);

        /**
         * 下载成功
         */
        void downLoadSuccess();

        /**
         * 下载失败
         */
        void downLoadFail();

        /**
         * 下载取消
         */
        void downLoadCancel();
    }
}
