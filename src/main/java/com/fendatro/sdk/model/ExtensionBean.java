package com.fendatro.sdk.model;

/**
 * SDKCallBack.onExtension 的扩展数据
 */
public class ExtensionBean {
}
