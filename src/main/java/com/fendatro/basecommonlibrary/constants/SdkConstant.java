/*
 * Holds shared SDK constants: a mutable first-login flag and a customer-message key string.
 */
package com.fendatro.basecommonlibrary.constants;

public class SdkConstant {

    public static boolean isFirstLogin=true;

    /**
     * 服务端客服消息加密key
     */
    public static final String CUSTOMERMSGKEY = "CUSTOMER_MSG_KEY_PLACEHOLDER";
}
