/*
 * A no-op implementation of ExtraChangedCallBack, usable as a base that overrides only what it
 * needs.
 */
package com.fendatro.sdk.callbackadapter;

import android.os.Bundle;

import com.fendatro.sdk.callback.ExtraChangedCallBack;

public class ExtraChangedCallBackAdapter implements ExtraChangedCallBack {
    @Override
    public void onExtraChanged(int action, String s, Bundle bundle) {

    }
}
