package com.lanvelor.fn.common.realname;

/**
 * 一次数据请求的结果.
 */
public interface IRealResultCallback {

    void onFail(int code, String msg);

    /**
     * @param data 服务器返回的json文本(String)
     */
    void onSuccess(int code, String msg, String extra, Object data);
}
