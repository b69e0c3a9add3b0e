package com.zenmevan.paywftlibrary.bean;

/**
 * 威富通支付参数
 */
public class RequestParm {
    private String tokenId;
    private String appId;
    private String programId;

    public RequestParm(String tokenId, String appId, String programId) {
        this.tokenId = tokenId;
        this.appId = appId;
        this.programId = programId;
    }

    public String getTokenId() {
        return tokenId;
    }

    public String getAppId() {
        return appId;
    }

    public String getProgramId() {
        return programId;
    }
}
