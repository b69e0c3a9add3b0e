/*
 * Concrete subclass of BaseTUserPay in which every hook has an empty body. Because of that,
 * nothing here calls initSucc or loginSucc, so the shared state is never advanced by this class.
 */
package com.fendatro.third;

import com.fendatro.PayParams;
import com.fendatro.SDKParams;
import com.fendatro.UserExtraData;

public class SDKAdapter extends BaseTUserPay {

    @Override
    public void init() {

    }

    @Override
    public void login() {

    }

    @Override
    public void logout() {

    }

    @Override
    public void pay(PayParams params) {

    }

    @Override
    public void exit() {

    }

    @Override
    protected void submitExtraData(final UserExtraData data) {

    }

    @Override
    public void getParams(SDKParams params) {

    }


}
