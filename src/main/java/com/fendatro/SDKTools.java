package com.fendatro;

import android.content.Context;

import com.fendatro.sdk.net.net.NetworkCheck;
import com.fendatro.sdk.utils.CommonUtils;

public class SDKTools {

    public static String getMetaData(Context context, String key) {
        return CommonUtils.getStringFromMateData(context, key);
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkCheck.isNetworkAvailable(context);
    }
}
