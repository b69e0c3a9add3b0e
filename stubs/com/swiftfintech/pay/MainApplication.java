// Stand-in for the SwiftPass pay SDK's trade type names (billing).
package com.swiftfintech.pay;

public class MainApplication {
    public static final String PAY_WX_WAP = "pay.weixin.wappay";
    public static final String PAY_QQ_WAP = "pay.qq.wappay";
    public static final String PAY_MINI_PROGRAM = "pay.weixin.miniprogram";
}
