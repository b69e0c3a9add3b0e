package com.fendatro;

/**
 * 传给第三方 SDK 的参数（BaseTUserPay.initSDK -> getParams）
 */
public class SDKParams {
}
