package com.fendatro.sdk.net.service;

import com.fendatro.sdk.net.utilss.MD5;

/**
 * 所有接口地址。基础地址取系统属性 fendatro.base.url（每次取地址时读取，默认 DEFAULT_BASE），
 * 各接口地址与 COMMON_DOMAIN_* 都由它拼出。
 */
public class BaseService {
    public static final String DEFAULT_BASE = "https://sdk.example";

    public static String COMMON_DOMAIN_BDLOGS = base();
    public static String COMMON_DOMAIN_FACE = base();
    public static String COMMON_DOMAIN_IMAGE = base();

    private static String trace_id;

    /** 读取基础地址，并刷新 COMMON_DOMAIN_* */
    public static String base() {
        String base = System.getProperty("fendatro.base.url", DEFAULT_BASE);
        COMMON_DOMAIN_BDLOGS = base;
        COMMON_DOMAIN_FACE = base;
        COMMON_DOMAIN_IMAGE = base;
        return base;
    }

    /** 本次进程的追踪 id */
    public static synchronized String getTrace_id() {
        if (trace_id == null) {
            trace_id = MD5.getMD5String(System.currentTimeMillis() + "" + System.nanoTime());
        }
        return trace_id;
    }

    public static String getURL_ADDRESSES() {
        return base() + "/sdk/base";
    }

    public static String getURL_LOGIN() {
        return base() + "/sdk/login";
    }

    public static String getURL_REPORT() {
        return base() + "/sdk/report";
    }

    public static String getTHIRD_LOGIN() {
        return base() + "/sdk/third_login";
    }

    public static String getURL_TJ() {
        return base() + "/sdk/tj";
    }

    public static String getURL_PAY() {
        return base() + "/sdk/pay";
    }

    public static String getURL_PAY_CHANGE() {
        return base() + "/sdk/pay_change";
    }

    public static String getURL_ERRORLOG() {
        return base() + "/sdk/errorlog";
    }

    public static String getURL_EMULATOR() {
        return base() + "/sdk/emulator";
    }

    public static String getURL_EVENT_TRACE() {
        return base() + "/sdk/event_trace";
    }

    public static String getURL_APPINFO() {
        return base() + "/sdk/appinfo";
    }

    public static String getSDK_UP_REGISTER_DATA_UC() {
        return base() + "/media/uc/register";
    }

    public static String getSDK_UP_PAY_DATA_UC() {
        return base() + "/media/uc/pay";
    }

    public static String getURL_UCREPORT_SUC() {
        return base() + "/media/uc/report_suc";
    }

    public static String getSDK_UP_DATA_GDT() {
        return base() + "/media/gdt/data";
    }

    public static String getURL_GDTREPORT_SUC() {
        return base() + "/media/gdt/report_suc";
    }

    public static String getSDK_UP_DATA_TOUTIAO() {
        return base() + "/media/toutiao/data";
    }

    public static String getURL_TOUTIAOREPORT_SUC() {
        return base() + "/media/toutiao/report_suc";
    }

    public static String getSDK_UP_REGISTER_DATA_KS() {
        return base() + "/media/ks/register";
    }

    public static String getSDK_UP_PAY_DATA_KS() {
        return base() + "/media/ks/pay";
    }

    public static String getURL_KSREPORT_SUC() {
        return base() + "/media/ks/report_suc";
    }
}
