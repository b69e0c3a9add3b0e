package com.fendatro;

/**
 * QQ / 微信授权结果，loginType 257 微信，258 QQ
 */
public class OauthResp {
    private String openId;
    private String wxRespCode;
    private String accessToken;
    private String refreshToken;
    private int loginType;

    public OauthResp(String openId, String wxRespCode, String accessToken, String refreshToken, int loginType) {
        this.openId = openId;
        this.wxRespCode = wxRespCode;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.loginType = loginType;
    }

    public String getOpenId() {
        return openId;
    }

    public String getWxRespCode() {
        return wxRespCode;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public int getLoginType() {
        return loginType;
    }
}
