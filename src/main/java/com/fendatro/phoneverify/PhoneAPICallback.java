/*
 * Receives login outcomes from PhoneApiImpl's listener; responses passed to onFail carry no token.
 */
package com.fendatro.phoneverify;

import com.fendatro.phoneverify.pojo.VerifyRsp;

public interface PhoneAPICallback {
    void onSuccess(VerifyRsp rsp);
    void onFail(VerifyRsp rsp);
}
