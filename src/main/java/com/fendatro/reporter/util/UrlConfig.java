/*
 * Holds four endpoint strings, for tracing, heartbeat, support chat and app-list upload, with
 * defaults set where the fields are declared. The no-argument constructor keeps those defaults,
 * and createUriConfig is the only way to replace them, all four together. There are no setters, so
 * an instance's values do not change after construction.
 */
package com.fendatro.reporter.util;

public class UrlConfig {
    /**
     * A format pattern with three %s slots, in the order uid, user_name and platform, to be filled
     * before use.
     */
    private String traceUrl = "http://stats.example/log.gif?activity=ods_sdk_step_log&uid=%s&user_name=%s&platform=%s";//打点
    private String heartUrl = "https://logs.example/sdk/heart";//心跳
    private String customerAndMsgUrl = "https://support.example/api/index.php?c=Custom&a=getCustomData";//聊天
    private String scanAppsUrl = "https://logs.example/sdk/up_log/info";//抓app包名-信息上传
    public UrlConfig() {
    }

    private UrlConfig(String traceUrl, String heartUrl, String customerAndMsgUrl, String scanAppsUrl) {
        this.traceUrl = traceUrl;
        this.heartUrl = heartUrl;
        this.customerAndMsgUrl = customerAndMsgUrl;
        this.scanAppsUrl = scanAppsUrl;
    }

    /**
     * Gives access to the private constructor; the arguments are stored as they are passed, nulls
     * included.
     */
    public static UrlConfig createUriConfig(String traceUrl, String heartUrl, String customerAndMsgUrl, String scanAppsUrl) {
        return new UrlConfig(traceUrl,heartUrl,customerAndMsgUrl,scanAppsUrl);
    }

    public String getTraceUrl() {
        return traceUrl;
    }

    public String getHeartUrl() {
        return heartUrl;
    }

    public String getCustomerAndMsgUrl() {
        return customerAndMsgUrl;
    }

    public String getScanAppsUrl() {
        return scanAppsUrl;
    }
}
