package com.fendatro.sdk.utils.phoneverify;

import com.fendatro.phoneverify.pojo.VerifyRsp;

import org.json.JSONObject;

/**
 * 一键登录结果，与 VerifyRsp 同一结构
 */
public class PhoneVerifyResp extends VerifyRsp {
    public PhoneVerifyResp(JSONObject jsonObject, String token) {
        super(jsonObject, token);
    }
}
