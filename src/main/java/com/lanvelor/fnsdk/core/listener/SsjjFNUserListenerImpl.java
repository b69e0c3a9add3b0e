package com.lanvelor.fnsdk.core.listener;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;

/** Logs each user event and hands it on to the given listener, when there is one. */
public class SsjjFNUserListenerImpl implements SsjjFNUserListener {
    private final SsjjFNUserListener mListener;

    public SsjjFNUserListenerImpl(SsjjFNUserListener listener) {
        mListener = listener;
    }

    @Override
    public void onLoginSucceed(SsjjFNUser user) {
        LogUtil.i("onLoginSucceed: " + (user == null ? null : user.uid));
        if (mListener != null) {
            mListener.onLoginSucceed(user);
        }
    }

    @Override
    public void onLogout() {
        LogUtil.i("onLogout");
        if (mListener != null) {
            mListener.onLogout();
        }
    }
}
