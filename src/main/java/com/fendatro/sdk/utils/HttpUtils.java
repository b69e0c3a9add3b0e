/*
 * Hands out a new PostFormBuilder for each endpoint, so callers can start a POST request without
 * knowing its address. Most methods read their URL from a BaseService getter at the moment of the
 * call. The heart, ysdk balance and ysdk callback methods take the URL as an argument instead, and
 * post() uses the builder's no-argument constructor. Some methods pass true as a second builder
 * argument and others do not; the effect of that flag is defined in PostFormBuilder. The only
 * state kept here is the lazily created shared instance.
 */
package com.fendatro.sdk.utils;

import com.fendatro.sdk.net.http.PostFormBuilder;
import com.fendatro.sdk.net.service.BaseService;

public class HttpUtils {

    /**
     * Stays null until the first getInstance call creates the shared instance.
     */
    public static HttpUtils mInstance;

    /**
     * Double-checked lazy creation: the unlocked test skips the lock once an instance exists, and
     * the second test inside the lock keeps two threads that both saw null from each constructing
     * one.
     */
    public static HttpUtils getInstance() {
        if (mInstance == null) {
            synchronized (HttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new HttpUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * No BaseService address is attached here; the target comes from whatever the caller sets on
     * the builder.
     */
    public PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /**
     * 获取postBASE_URL
     */
    public PostFormBuilder postBASE_URL() {
          // The address is whatever BaseService returns at this call, so each new builder picks up
          // the current value.
          return new PostFormBuilder(BaseService.getURL_ADDRESSES(),true);

    }

    public PostFormBuilder postTOUTIAOREPORT_SUC_URL() {
        return new PostFormBuilder(BaseService.getURL_TOUTIAOREPORT_SUC());
    }


    /**
     * 获取postLOGIN_URL
     */
    public PostFormBuilder postLOGIN_URL() {
        return new PostFormBuilder(BaseService.getURL_LOGIN(),true);
    }


    public PostFormBuilder postREPORT_URL() {
        return new PostFormBuilder(BaseService.getURL_REPORT(),true);
    }

    public PostFormBuilder postTHIRD_LOGIN_URL() {
        return new PostFormBuilder(BaseService.getTHIRD_LOGIN(),true);
    }


    public PostFormBuilder postJH_URL() {
        return new PostFormBuilder(BaseService.getURL_TJ(),true);
    }

    /**
     * 获取postPay_URL
     */
    public PostFormBuilder postPay_URL() {
        return new PostFormBuilder(BaseService.getURL_PAY(),true);
    }

    /**
     * 获取postPayChange_URL
     */
    public PostFormBuilder postPayChange_URL() {
        return new PostFormBuilder(BaseService.getURL_PAY_CHANGE(),true);
    }


    /**
     * 获取postEMULATOR_URL
     */
    public PostFormBuilder postEMULATOR_URL() {
        return new PostFormBuilder(BaseService.getURL_EMULATOR());
    }


    /**
     * 获取postEvent_TRACE_URL
     */
    public PostFormBuilder postEvent_TRACE_URL() {
        return new PostFormBuilder(BaseService.getURL_EVENT_TRACE());
    }

    /**
     * UC 注册数据上报
     */
    public PostFormBuilder postSDK_UP_REGISTER_DATA_UC_URL() {
        return new PostFormBuilder(BaseService.getSDK_UP_REGISTER_DATA_UC());
    }

    /**
     * UC 支付数据上报
     */
    public PostFormBuilder postSDK_UP_PAY_DATA_UC_URL() {
        return new PostFormBuilder(BaseService.getSDK_UP_PAY_DATA_UC());
    }


    public PostFormBuilder postUCREPORT_SUC_URL() {
        return new PostFormBuilder(BaseService.getURL_UCREPORT_SUC());
    }


    /**
     * GDT 数据上报
     */
    public PostFormBuilder postSDK_UP_DATA_GDT_URL() {
        return new PostFormBuilder(BaseService.getSDK_UP_DATA_GDT());
    }

    public PostFormBuilder postGDTREPORT_SUC_URL() {
        return new PostFormBuilder(BaseService.getURL_GDTREPORT_SUC());
    }


    public PostFormBuilder postSDK_UP_DATA_TOUTIAO_URL() {
        return new PostFormBuilder(BaseService.getSDK_UP_DATA_TOUTIAO());
    }




    /**
     * 获取postERRORLOG_URL
     */
    public PostFormBuilder postERRORLOG_URL() {
        return new PostFormBuilder(BaseService.getURL_ERRORLOG(),true);
    }

    /**
     * 获取postHEART_URL
     */
    public PostFormBuilder postHEART_URL(String url) {
        // Unlike most methods here, the caller supplies the address, and the builder is created
        // without the true flag.
        return new PostFormBuilder(url);
    }

    /**
     * 获取ysdk 查询余额地址
     */
    public PostFormBuilder postYsdkBanance_URL(String url) {
        // Same construction as postYsdkCallback_URL: a caller-supplied address with the flag set
        // to true.
        return new PostFormBuilder(url,true);
    }

    /**
     * 获取ysdk 支付回调地址
     */
    public PostFormBuilder postYsdkCallback_URL(String url) {
        return new PostFormBuilder(url,true);
    }


    /**
     * 获取App基础信息的URL
     */
    public PostFormBuilder postAPPINFOS_URL() {
        return new PostFormBuilder(BaseService.getURL_APPINFO());
    }
}
