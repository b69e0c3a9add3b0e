package com.fendatro.sdk.net.net;

/**
 * HttpUtility 一次调用的结果：HTTP 状态（或 HttpUtility.CALLRESULT_*）与返回文本
 */
public class HttpCallResult {
    public int state;
    public String result;
}
