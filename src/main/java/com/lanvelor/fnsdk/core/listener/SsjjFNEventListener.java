/*
 * Callback that receives a named event together with its Context and parameters.
 */
package com.lanvelor.fnsdk.core.listener;

import android.content.Context;

import com.lanvelor.fnsdk.core.SsjjFNParams;

public interface SsjjFNEventListener {
    public void onEvent(Context paramContext, String paramString, SsjjFNParams params);
}
