/*
 * Adapts an OkHttp callback so subclasses get either the response body as a string or an Exception
 * carrying a message. The body is read on the calling thread, then the result is posted to the
 * activity's UI thread, where each outcome goes to onFail or onResponse(String). With no activity
 * set, results are only logged and dropped.
 */
package com.renreria.crash.net.Okhttp;

import android.app.Activity;
import android.support.annotation.NonNull;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import com.renreria.crash.Logger;

import java.io.IOException;

/**
 * *******************************************************************************************
 * Okhttp的Callback，结果通过Activity回调到主线程
 * *******************************************************************************************
 */
public abstract class StringCallBackCrash implements Callback {
    /**
     * Needed to post results; when null, neither abstract callback is ever invoked.
     */
    Activity activity;

    public StringCallBackCrash(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        if (activity == null) {
            Logger.i(new Exception("activity is null in StringCallBackCrash").toString());
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The subclass sees only the IOException's message, not the exception itself.
                onFailByException(e.getMessage());
            }
        });
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        if (activity == null) {
            Logger.i(new Exception("activity is null in StringCallBackCrash").toString());
            return;
        }
        String text = null;
        IOException error = null;
        try {
            // The body is read here, off the UI thread; string() consumes it, so bodyText is the
            // only copy used later.
            if (response.body() != null) {
                text = response.body().string();
            }
        } catch (IOException ex) {
            error = ex;
        }
        final String bodyText = text;
        final IOException readError = error;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String msg = "";
                try {
                    // A read failure is rethrown so the catch below reports it as 数据异常.
                    if (readError != null) {
                        throw readError;
                    }
                    // Only exactly 200 counts as success; other codes, including 201, take the
                    // error branch, which passes the body text itself as the failure message.
                    if (response.code() == 200) {
                        if (response.body() != null && response.isSuccessful()) {
                            onResponse(bodyText);
                            return;
                        } else {
                            msg = "数据异常";
                            onFailByException(msg);
                            return;
                        }
                    } else {
                        if (response != null && response.body() != null) {
                            // For example, a 404 with a body yields whatever text the server sent,
                            // possibly empty.
                            msg = bodyText;
                        } else
                            msg = "网络异常";
                        onFailByException(msg);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg = "数据异常";
                    onFailByException(msg);
                }
            }
        });
    }

    /**
     * Wraps a plain message in a new Exception so both failure routes reach the single onFail
     * hook.
     */
    private void onFailByException(String msg) {
        Exception exception = new Exception(msg);
        onFail(exception);
    }

    public abstract void onFail(Exception e);

    public abstract void onResponse(String str);

}
