package com.lanvelor.fnsdk.core.util.permission;

/**
 * 用户协议、隐私政策等页面地址
 */
public class UerPrivacyEntry {
    //用户协议
    public String userAgreementUrl;
    //隐私政策
    public String privacyUrl;
    //儿童个人信息保护规则
    public String childrenProtectionUrl;
    //客服
    public String kefuUrl;
    //协议勾选框默认状态
    public String clickState;
}
