/*
 * Sends a built request through OkHttpManger and hands the reply to a Callback. The asynchronous
 * path may show a cancellable loading dialog, closes it when the reply or failure arrives, then
 * calls onAfter or onFailure. The synchronous path either feeds the text to onAfter or returns it,
 * decrypted when the request's encrypt bus succeeded. execute() with no argument reuses any
 * callback stored by an earlier execute(callback); without one, the reply is only logged.
 */
package com.fendatro.sdk.net.http;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.fendatro.sdk.Okhttp.OkHttpManger;
import com.fendatro.sdk.Okhttp.StringCallBack;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.net.utilss.AES;
import com.fendatro.sdk.net.utilss.Base64Util;
import com.fendatro.sdk.widget.LoadingDialog;

public class RequestCall implements DialogInterface.OnCancelListener{

    private HttpRequest httpRequest;
    private long readTimeOut;
    private long writeTimeOut;
    private long connTimeOut;
    private int method;
    private Callback<?> callback;

    public void doGetData() {
        // The dialog needs all three conditions: the show flag, an activity to attach to, and
        // non-empty text.
        if (httpRequest.isShowProDia&&httpRequest.mActivity!=null && !TextUtils.isEmpty(httpRequest.diaMsg)) {
            Dialog dialog = LoadingDialog.showDialogForLoading(httpRequest.mActivity, httpRequest.diaMsg, true);
            if (dialog != null) {
                dialog.setOnCancelListener(this);
            }
        }
        Log.e("Async request-----"+"url: " + httpRequest.url + "\n" + "params: " + httpRequest.mParameters);

        OkHttpManger.getInstance().postAsynBackString(httpRequest.url, method, httpRequest.connectType, httpRequest.mParameters, new StringCallBack() {
            @Override
            public void onResponse(String response) {
                // Both reply paths close the loading dialog first, so the dialog does not stay up
                // when no callback is set.
                LoadingDialog.cancelDialogForLoading();
                Log.e("Async onResponse,"
                        + "url : " + httpRequest.url
                        + " \n parameters : " + httpRequest.mParameters+"\nresult : "+response
                        + "\n");
                if(callback!=null) {
                    callback.onAfter(response, httpRequest.url, httpRequest);
                }
            }

            @Override
            public void onFail(Exception e) {
                LoadingDialog.cancelDialogForLoading();
                Log.e("Async onFail()," + "url : " + httpRequest.url + " \n parameters : " + httpRequest.mParameters + "\n" + "errorMessage :" + e.getMessage() + "\n");
                if(callback!=null) {
                    // Transport failures reach onFailure with code 302 and the request id; they
                    // never go through onAfter.
                    callback.onFailure(302, e.getMessage(), httpRequest.requestId);
                }
            }
        });

    }


    public String doGetDataSync(Callback<?> callback,String tag) {
        Log.e(tag,"sync request-----"+"url: " + httpRequest.url + "\n" + "params: " + httpRequest.mParameters);
        String response = OkHttpManger.getInstance().postSynBackString(httpRequest.url, httpRequest.connectType,httpRequest.mParameters);
        Log.e( tag,"sync response-----"+"url : " + httpRequest.url
                + " \n parameters : " + httpRequest.mParameters+"\n");
        Log.e(tag,"result : "+response+"\n");
        // With a callback, onAfter consumes the reply and an empty string is returned. Without
        // one, the caller gets the text, decrypted only when the encrypt bus reports success.
        if(callback!=null) {
            callback.onAfter(response, httpRequest.url, httpRequest);
            response="";
        }else{
            if(httpRequest!=null&&httpRequest.encryptBus!=null&&httpRequest.encryptBus.isSuccess()) {
                response = ASEUtil.deEncrypt(response);
            }
        }
        return response;
    }


    /**
     * method is passed to OkHttpManger only on the asynchronous path; the synchronous call does
     * not take it.
     */
    public RequestCall(HttpRequest httpRequest, int method) {
        this.httpRequest = httpRequest;
        this.method = method;
    }

    public void execute(Callback callback) {
        // The callback is kept in a field, so a later execute() without arguments reuses it.
        this.callback=callback;
        doGetData();
    }

    public void execute() {
        doGetData();

    }

    public String executeSync(Callback<?> callback) {
        return doGetDataSync(callback,"fendatro");
    }

    public String executeSync(Callback<?> callback,String tag) {
        return doGetDataSync(callback,tag);
    }

    public String executeSync() {
        return doGetDataSync(null,"fendatro");
    }

    public String executeSync(String tag) {
        return doGetDataSync(null,tag);
    }


    public long getReadTimeOut() {
        return readTimeOut;
    }

    public void setReadTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
    }

    public long getWriteTimeOut() {
        return writeTimeOut;
    }

    public void setWriteTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
    }

    public long getConnTimeOut() {
        return connTimeOut;
    }

    public void setConnTimeOut(long connTimeOut) {
        this.connTimeOut = connTimeOut;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {

    }

    /**
     * Base64-decodes the input and decrypts it with HttpConstant.key and the encrypt bus's IV,
     * both as UTF-8 bytes. On any error or empty output, the input is returned unchanged.
     */
    private String AesDeCrypt(String input, HttpRequest httpRequest) {
        String result = null;
        try {
            AES.initialize();
            AES mAES = new AES();
            byte[] decoded = Base64Util.decode(input);
            byte[] decrypted = mAES.decrypt(decoded, HttpConstant.key.getBytes("UTF-8"), httpRequest.encryptBus.getIv().getBytes("UTF-8"));
            result = new String(decrypted, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(result))
            result = input;
        return result;
    }
}
