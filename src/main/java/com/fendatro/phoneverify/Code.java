/*
 * Request codes passed to the auth helper and echoed back to its token listener, plus string codes
 * for automatic and manual login.
 */
package com.fendatro.phoneverify;

public class Code {
	/** 用于标识所发起的请求 */

	public static final int CMCC_SDK_REQUEST_GET_PHONE_INFO_CODE = 1111;// 取号码
	public static final int CMCC_SDK_REQUEST_MOBILE_AUTH_CODE = 2222;// 无感知登录
	public static final int CMCC_SDK_REQUEST_LOGIN_AUTH_CODE = 3333;// 弹窗登录
	public static final String LOGIN_AUTO = "1";  //自动登录
	public static final String LOGIN_MANUAL = "2";    //手动登录


}
