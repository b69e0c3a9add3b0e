package com.lanvelor.fnsdk.core.oaidProvider;

import android.app.Activity;
import android.content.Context;

/**
 * 各版本移动安全联盟 OAID SDK 的接入
 */
public interface IImeiOaidProvider {

    boolean init(Context context);

    boolean isVali();

    void getImeiOaid(Activity activity, IImeiOaidCallback callback);
}
