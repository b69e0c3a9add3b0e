/*
 * Adds user-facing error display to Callback. Each error is shown as a long toast, and subclasses
 * can react afterwards by overriding onErrorAfterToast.
 */
package com.fendatro.sdk.net.http;

import android.text.TextUtils;
import android.widget.Toast;

import com.fendatro.SDK;
import com.fendatro.sdk.model.BaseData;

import java.lang.reflect.Type;

public abstract class CallBackAdapter<T extends BaseData> extends Callback<T> {
    public CallBackAdapter(Type mType) {
        super(mType);
    }

    /**
     * The toast appears only when the SDK application context exists, and the request id is
     * appended only when non-empty. onErrorAfterToast runs in every case, even when no toast could
     * be shown.
     */
    @Override
    protected void onError(int ret, String msg, String requestId) {
        if (SDK.getInstance().application != null) {
            if (!TextUtils.isEmpty(requestId))
                Toast.makeText(SDK.getInstance().application, msg + "\nrequestId : " + requestId, Toast.LENGTH_LONG).show();
            else
                Toast.makeText(SDK.getInstance().application, msg, Toast.LENGTH_LONG).show();
        }
        onErrorAfterToast(ret, msg, requestId);
    }

    /**
     * No-op by default. Subclasses override it to add handling after the message is shown.
     */
    protected void onErrorAfterToast(int ret, String msg, String requestId) {

    }
}
