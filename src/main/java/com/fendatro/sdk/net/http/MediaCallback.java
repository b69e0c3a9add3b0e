/*
 * Turns the raw text of a finished request into either a delivered result of the subclass's type
 * or an error callback. If the request was sent encrypted and the encryption reported success, the
 * server's user_info field is decrypted first to get the real JSON. The JSON is then sorted by its
 * ret and msg fields into success, a server error, or one of three local error codes. Each failure
 * also goes to the log reporter with the code appended to the response text.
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

public abstract class MediaCallback<T extends BaseData> extends Callback<T> {

    /**
     * mType is the target type that JsonUtils receives when the response is parsed.
     */
    public MediaCallback(Type mType) {
        super(mType);
    }

    @Override
    public void onAfter(String response, String url, HttpRequest httpRequest) {
        if (httpRequest.encryptBus != null && httpRequest.encryptBus.isSuccess()) {
            Log.i("json = " + response);
            UserInfo userInfo = JsonUtils.fromJson(response, UserInfo.class);
            Log.i("userInfo = " + (userInfo == null ? null : userInfo.getUser_info()));
            // If the body has no user_info, the raw text is kept, so an unwrapped reply still
            // reaches the ret check below.
            response = (userInfo == null || userInfo.getUser_info() == null) ? response : ASEUtil.deEncrypt(userInfo.getUser_info());
            Log.i("json1 = " + response);
        }
        if (response != null && !TextUtils.isEmpty(JsonUtils.getValue(response, "ret"))) {
            T delivered = null;
            // Any failure in this block is reported as code 10000, including a null parse result
            // that makes getRet throw.
            try {
                T result = JsonUtils.fromJson(response, mType);
                LoadingDialog.cancelDialogForLoading();
                if (result.getRet() == 1) {
                    // The session id from a successful reply goes into BaseInfo.tempPhpsessid,
                    // which PostFormBuilder sends as phpsessid on later requests.
                    if (!TextUtils.isEmpty(result.getSessionid())) {
                        BaseInfo.tempPhpsessid = result.getSessionid();
                    }
                    delivered = result;
                } else {
                    onError(result.getRet(), result.getMsg(), "");
                    onErrorData(result.getRet(), result.getMsg(), url, httpRequest.mParameters);
                    onErrorJavaBean(result);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogReportUtils.getDefault().errorReport(url, httpRequest.params.get("do"), response + "10000");
                onError(10000, "请求数据失败:" + httpRequest.params.get("do"), "");
                onErrorData(10000, "请求数据失败:" + httpRequest.params.get("do"), url, httpRequest.mParameters);
            }
            // onNext runs outside the try, so an exception thrown by the subscriber is not caught
            // and turned into a 10000 error.
            if (delivered != null) {
                onNext(delivered);
            }
        } else if(response != null && !TextUtils.isEmpty(JsonUtils.getValue(response, "msg"))) {
            // A reply with no ret but with a msg passes the server's message on with code 10010.
            // Anything else, including a null response, ends as 10011.
            LogReportUtils.getDefault().errorReport(url, httpRequest.params.get("do"), response + "10010");
            onError(10010, JsonUtils.getValue(response, "msg"), "");
        } else {
            LogReportUtils.getDefault().errorReport(url, httpRequest.params.get("do"), response + "10011");
            onError(10011, "请求数据失败:" + httpRequest.params.get("do"), "");
        }
    }

}
