package com.zenmevan.paywftlibrary;

import android.app.Activity;

import com.zenmevan.paywftlibrary.bean.RequestParm;
import com.swiftfintech.pay.MainApplication;
import com.swiftfintech.pay.activity.PayPlugin;
import com.swiftfintech.pay.bean.RequestMsg;

public class WftPayManager {
    private Activity mActivity;
    private RequestMsg msg = new RequestMsg();

    public WftPayManager(Activity activity) {
        mActivity = activity;
    }

    public void payWx2H5(RequestParm requestParm) {
        msg.setTokenId(requestParm.getTokenId());
        msg.setTradeType(MainApplication.PAY_WX_WAP);
        PayPlugin.unifiedH5Pay(mActivity, msg);
    }

    public void payQq2H5(RequestParm requestParm) {

        msg.setTokenId(requestParm.getTokenId());
        msg.setTradeType(MainApplication.PAY_QQ_WAP);
        msg.setSchemeUri("payscheme://payResult:8888");//通过此url返回到自己的app，可以为自定义协议
        PayPlugin.unifiedH5Pay(mActivity, msg);
    }

    public void payXcx(RequestParm requestParm) {
        msg.setTokenId(requestParm.getTokenId());
        msg.setAppId(requestParm.getAppId());
        msg.setMiniProgramId(requestParm.getProgramId());
        msg.setMiniProgramType(0);
        msg.setIsBack("0");
        msg.setTradeType(MainApplication.PAY_MINI_PROGRAM);
        PayPlugin.unifiedH5Pay(mActivity, msg);
    }

}
