package com.fendatro;

import com.fendatro.sdk.model.ExtensionBean;
import com.fendatro.sdk.model.SDKUser;

/**
 * 游戏接收 SDK 结果的回调
 */
public interface SDKCallBack {
    void onInitResult(int code);

    void onLoginResult(SDKUser user);

    void onLogoutResult(int code);

    void onPayResult(int code);

    void onExitResult(boolean exit);

    void onExtension(ExtensionBean extensionBean);
}
