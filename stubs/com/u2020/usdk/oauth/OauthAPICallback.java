// Stand-in for the u2020 QQ/WeChat OAuth SDK (sign-in service): the callback of OauthApi.
package com.u2020.usdk.oauth;

import com.u2020.usdk.oauth.pojo.OauthResp;

public interface OauthAPICallback {
    void OnLoginNotify(OauthResp oauthResp);

    void OnLoginFail(OauthResp oauthResp);
}
