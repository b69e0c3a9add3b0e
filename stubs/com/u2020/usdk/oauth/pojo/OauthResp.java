// Stand-in for the u2020 QQ/WeChat OAuth SDK (sign-in service): the login result.
package com.u2020.usdk.oauth.pojo;

public class OauthResp {
    private final int loginType;

    public OauthResp(int loginType) {
        this.loginType = loginType;
    }

    public String getOpenId() {
        return "";
    }

    public String getWxRespCode() {
        return "";
    }

    public String getAccessToken() {
        return "";
    }

    public String getRefreshToken() {
        return "";
    }

    public int getLoginType() {
        return loginType;
    }
}
