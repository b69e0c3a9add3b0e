/*
 * Keeps the same contract as StringCallBack, delivering onResponse(String) or onFail(Exception) on
 * the UI thread, but posts through the constructor's Activity with runOnUiThread instead of a
 * Handler. The body is read on OkHttp's thread, and only the text and a read-failure flag are
 * passed to the UI runnable. If the Activity is null, the outcome is only logged and neither
 * callback runs.
 */
package com.fendatro.sdk.Okhttp;

import android.app.Activity;
import android.support.annotation.NonNull;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import com.fendatro.sdk.log.Log;

import java.io.IOException;

public abstract class StringCallBackCrash implements Callback {

    /**
     * May be null; each callback checks it and drops the result with a log line.
     */
    Activity activity;
    public StringCallBackCrash(Activity Activity){
        this.activity = Activity;
    }
    @Override
    public void onFailure(@NonNull Call call, @NonNull final IOException e) {
        if (activity == null){
            Log.i(new Exception("activity is null in StringCallBackCrash").toString());
        }else{
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onFailByException(e.getMessage());
                }
            });
        }
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull final Response response) {
        if (activity == null){
            Log.i(new Exception("activity is null in StringCallBackCrash").toString());
        }else{
            // Read here rather than in the runnable, since string() does I/O that should stay off
            // the UI thread; stays null when there is no body.
            String bodyText = null;
            boolean readFailed = false;
            try {
                if (response.body() != null) {
                    bodyText = response.body().string();
                }
            } catch (Exception e) {
                e.printStackTrace();
                readFailed = true;
            }
            final String body = bodyText;
            // Copied into finals so the anonymous Runnable can capture them.
            final boolean bodyFailed = readFailed;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Thrown only to reach the catch below, which turns a failed read into
                        // onFail with the data-error message.
                        if (bodyFailed) {
                            throw new IOException("body read failed");
                        }
                        // Status 200 with a body gives onResponse, and 200 without one gives the
                        // data-error message. Any other status reports the body text, or the
                        // network-error text when there is no body.
                        if (response.code() == 200) {
                            if (response.body() != null && response.isSuccessful()) {
                                onResponse(body);
                            } else {
                                onFailByException("数据异常");
                            }
                        } else {
                            String errorMsg = "网络异常";
                            if (response != null && response.body() != null) {
                                errorMsg = body;
                            }
                            onFailByException(errorMsg);
                        }

                    } catch (Exception e) {
                        // Also catches exceptions from the subclass's onResponse and reports them
                        // as onFail.
                        e.printStackTrace();
                        onFailByException("数据异常");
                    }
                }
            });
        }
    }

    /**
     * Wraps a message string in an Exception so every failure path reaches onFail the same way.
     */
    private void onFailByException(String errorMsg) {
        Exception exception = new Exception(errorMsg);
        onFail(exception);
    }

    public abstract void onResponse(String result);

    public abstract void onFail(Exception exception);
}
