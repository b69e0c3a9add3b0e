// Stand-in for the MSA OAID device-id SDK (com.bun.*, not on Maven): the static entry of MdidSdk.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;

public class MdidSdkHelper {
    public static int InitSdk(Context context, boolean isSetDebug, IIdentifierListener listener) {
        return new MdidSdk().InitSdk(context, listener);
    }
}
