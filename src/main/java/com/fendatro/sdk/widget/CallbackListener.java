/*
 * An abstract result listener: subclasses get a code and typed content through callback, and it
 * also keeps a result string and a destroy flag.
 */
package com.fendatro.sdk.widget;

/**
 * @ClassName: CallbackListener
 * @Description: 回调结果
 *
 */

public abstract class CallbackListener<T> {
    private String mResult;
    /**
     * Only destroy sets this, and nothing here clears it, so callers can check isDestroy to skip
     * work once the listener is discarded.
     */
    private boolean destroy = false;

    public abstract void callback(int code, T content);

    public void setResult(String result) {
        mResult = result;
    }

    public String getResult() {
        return mResult;
    }

    public void destroy() {
        destroy = true;
    }

    public boolean isDestroy() {
        return destroy;
    }
}
