/*
 * Turns OkHttp's background-thread callbacks into main-thread calls: onResponse(String) for a
 * successful body, and onFail(Exception) for everything else. The Callback methods read the body
 * on OkHttp's thread and pack either the text or an error message into a Message whose arg1 marks
 * success or error. A Handler on the main Looper then unpacks the Message and calls the subclass.
 * Errors arrive only as message text.
 */
package com.fendatro.sdk.Okhttp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

public abstract class StringCallBack implements Callback {
    /**
     * Values for Message.arg1 that tell the handler which callback to run.
     */
    private static final int NETWORKERROR = 0;
    private static final int NETWORKSUCCESS = 1;
    private Exception exception;

    /**
     * Bound to the main Looper, so handleMessage runs on the UI thread whichever thread constructs
     * the callback.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // An exception thrown by the subclass's onResponse is caught here and reported through
            // onFail, so onFail may follow a partly run onResponse.
            try {
                if (msg.arg1 == NETWORKERROR) {
                    // IOException messages can be null; the generic network-error text is used
                    // then.
                    if (msg.obj != null) {
                        exception = new Exception((String) msg.obj);
                    } else {
                        exception = new Exception("网络异常");
                    }
                    onFail(exception);
                } else if (msg.arg1 == NETWORKSUCCESS) {
                    onResponse((String) msg.obj);
                }
            } catch (Exception e) {
                e.printStackTrace();
                onFail(e);
            }
        }
    };

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        Message message = Message.obtain();
        message.obj = e.getMessage();
        message.arg1 = NETWORKERROR;
        handler.sendMessage(message);
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        Message message = Message.obtain();
        try {
            // The body is read here on OkHttp's thread because string() does I/O. Only status 200
            // with a body counts as success; any other status, e.g. 500 with body "err", becomes
            // onFail with message "err".
            if (response.code() == 200) {
                if (response.body() != null && response.isSuccessful()) {
                    String result = response.body().string();
                    message.obj = result;
                    message.arg1 = NETWORKSUCCESS;
                } else {
                    message.obj = "数据异常";
                    message.arg1 = NETWORKERROR;
                }
            } else {
                String obj = null;
                if (response != null && response.body() != null)
                    obj = response.body().string();
                else
                    obj = "网络异常";

                message.obj = obj;
                message.arg1 = NETWORKERROR;
            }

        } catch (IOException e) {
            // A failed read becomes the generic data-error message.
            e.printStackTrace();
            message.obj = "数据异常";
            message.arg1 = NETWORKERROR;
        }
        if (handler != null) {
            handler.sendMessage(message);
        }

    }

    public abstract void onResponse(String result);

    public abstract void onFail(Exception exception);
}
