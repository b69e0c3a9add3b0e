/*
 * The base for typed response handlers. onAfter takes the raw response text and, if the request
 * was sent encrypted, decrypts the user_info field. It then parses the JSON into T via mType and
 * routes it: ret 1 goes to onNext, anything else to onError and the error hooks. The failure codes
 * are 10000 for a parse or handling exception, 10010 for a reply carrying only msg, and 10011 for
 * neither. Every outcome dismisses the loading dialog, and each error sends an error report first.
 * Subclasses must implement onNext and onError, and onFailure simply forwards to onError.
 */
package com.fendatro.sdk.net.http;

import android.text.TextUtils;

import com.fendatro.logreport.LogReportUtils;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.model.BaseData;
import com.fendatro.sdk.model.UserInfo;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.utils.JsonUtils;
import com.fendatro.sdk.widget.LoadingDialog;

import java.lang.reflect.Type;

public abstract class Callback<T extends BaseData> {
    protected Type mType;

    public Type getmType() {
        return mType;
    }

    public Callback(Type mType) {
        this.mType = mType;
    }

    public void onAfter(String s, String url, HttpRequest httpRequest) {
        String json = s;
        // Decryption is attempted only when ASEencrypt recorded a successful EncryptBus on this
        // request.
        if (httpRequest.encryptBus != null && httpRequest.encryptBus.isSuccess()) {
            UserInfo u = (UserInfo) JsonUtils.fromJson(s, UserInfo.class);
            Log.i("userInfo = " + (u == null ? null : u.getUser_info()));
            // Falls back to the raw text when there is no user_info. Otherwise
            // {"user_info":"<iv><md5><base64>"} is replaced by its decrypted JSON.
            json = (u == null || u.getUser_info() == null) ? s : ASEUtil.deEncrypt(u.getUser_info());
            Log.i("url = " + url);
            Log.i("do = " + httpRequest.params.get("do"));
            Log.i("json1 = " + json);
        }
        // A reply counts as a typed result only when it has a non-empty "ret" value.
        if (json != null && !TextUtils.isEmpty(JsonUtils.getValue(json, "ret"))) {
            T ok = null;
            try {
                T t = JsonUtils.fromJson(json, mType);
                LoadingDialog.cancelDialogForLoading();
                // ret 1 means success. A non-empty session id overwrites BaseInfo.tempPhpsessid,
                // and an empty one leaves the previous value in place.
                if (t.getRet() == 1) {
                    if(!TextUtils.isEmpty(t.getSessionid())){
                        BaseInfo.tempPhpsessid=t.getSessionid();
                    }
                    ok = t;
                } else {//error 错误
                    LogReportUtils.getDefault().errorReport( url, httpRequest.params.get("do"),json);
                    // The request id is passed empty, so CallBackAdapter shows only the message.
                    onError(t.getRet(), t.getMsg(), "");
                    onErrorData(t.getRet(), t.getMsg(), url, httpRequest.mParameters);
                    onErrorJavaBean(t);
                }
            }catch (Exception e){
                // Catches parse failures and a null t, but also any exception thrown by the
                // subclass's onError, onErrorData or onErrorJavaBean in the branch above, which
                // then leads to a second report as code 10000.
                e.printStackTrace();
                LoadingDialog.cancelDialogForLoading();
                // String concatenation appends the code digits to the reported text, for example
                // "{...}10000".
                LogReportUtils.getDefault().errorReport( url, httpRequest.params.get("do"),json+10000);
                onError(10000,"请求数据失败:" + httpRequest.params.get("do"), "");
                onErrorData(10000,"请求数据失败:" + httpRequest.params.get("do"), url, httpRequest.mParameters);
            }
            // onNext runs outside the try, so an exception thrown by the subclass propagates to
            // the caller instead of becoming error 10000.
            if (ok != null) {
                onNext(ok);
            }
        } else if (json != null && !TextUtils.isEmpty(JsonUtils.getValue(json, "msg"))) {
            LoadingDialog.cancelDialogForLoading();
            LogReportUtils.getDefault().errorReport( url, httpRequest.params.get("do"),json+10010);
            onError(10010, JsonUtils.getValue(json, "msg"), "");
        } else {
            LoadingDialog.cancelDialogForLoading();
            LogReportUtils.getDefault().errorReport( url, httpRequest.params.get("do"),json+10011);
            onError(10011, "请求数据失败:" + httpRequest.params.get("do"), "");
        }
    }
    public void onAfter(String s) {
    }

    public void onErrorData(int ret,String msg,String url,String parame) {
    }

    protected abstract void onNext(T t);

    protected void onErrorJavaBean(T t) {
    }

    protected abstract void onError(int ret, String msg, String requestId);

    public void inProgress(float progress) {

    }

    /**
     * Transport failures reach the same onError path as server errors.
     */
    public void onFailure(int ret, String msg, String requestId) {
        onError(ret, msg, requestId);
    }
}
