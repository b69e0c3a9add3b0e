package com.fendatro.sdk.statistics.util;

import android.content.Context;

public class ToastUtils {

    /** 在主线程弹出短提示 */
    public static void toastShow(Context context, String msg) {
        com.lanvelor.fnsdk.core.util.common.toast.ToastUtils.toastMsg(context, msg);
    }
}
