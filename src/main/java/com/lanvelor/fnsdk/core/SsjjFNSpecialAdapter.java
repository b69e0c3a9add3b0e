package com.lanvelor.fnsdk.core;

import android.app.Activity;

/** A platform's extra functions beside its adapter; init hands it that platform adapter. */
public abstract class SsjjFNSpecialAdapter {

    public abstract void init(Activity activity, SsjjFNAdapter adapter);

    public abstract void invoke(Activity activity, String func, SsjjFNParams params, SsjjFNListener listener);

    public abstract boolean isSurportApi(String func);
}
