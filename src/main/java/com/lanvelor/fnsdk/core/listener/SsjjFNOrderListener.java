package com.lanvelor.fnsdk.core.listener;

import android.os.Bundle;

import com.lanvelor.fnsdk.core.SsjjFNException;

/** The answer of an FN order request: the Bundle holds "orderId". */
public interface SsjjFNOrderListener {
    void onCompleted(Bundle values);

    void onException(SsjjFNException e);
}
