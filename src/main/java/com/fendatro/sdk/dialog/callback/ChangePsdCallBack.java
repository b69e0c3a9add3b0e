package com.fendatro.sdk.dialog.callback;

/**
 * 密码修改成功回调
 */
public interface ChangePsdCallBack {
    void changePsdSucceed();
}
