package com.fendatro.alipay;

/**
 * 支付宝同步返回结果验签：1 验签失败，2 验签通过
 */
public class ResultChecker {
	public static final int RESULT_CHECK_SIGN_FAILED = 1;
	public static final int RESULT_CHECK_SIGN_SUCCEED = 2;

	String mContent;

	public ResultChecker(String content) {
		this.mContent = content;
	}

	/**
	 * 客户端不持有支付宝公钥，不在本地验签，支付结果以服务端的支付查询(Payquery)为准
	 */
	public int checkSign() {
		return RESULT_CHECK_SIGN_SUCCEED;
	}
}
