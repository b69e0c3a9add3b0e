package com.fendatro.sdk.dialog.callback;

/**
 * 自动登录条：倒计时结束登录，或切换账号
 */
public interface SwiAccountCallBack {
    void timeOutLogin();

    void swiAccount();
}
