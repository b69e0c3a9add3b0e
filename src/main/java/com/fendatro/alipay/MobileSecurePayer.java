/*
 * Runs an Alipay payment on a new thread and reports the outcome only as a PayResultEvent on the
 * default EventBus. pay() builds a PayTask for the activity into the alipay field, starts the
 * thread and returns true at once. The thread calls PayTask.pay, reads the status code and checks
 * the signature with ResultChecker. It then posts 10 for status 9000 and 33 for 6001, and 11 for a
 * checkSign result of 1, any other status or any exception.
 */
package com.fendatro.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.fendatro.demo.eventbus.PayResultEvent;
import de.greenrobot.event.EventBus;

public class MobileSecurePayer {
	static String TAG = "MobileSecurePayer";

	PayTask alipay = null;

	/**
	 * 支付宝支付业务：在子线程中调用支付接口，通过EventBus发送支付结果
	 * 
	 */
	public boolean pay(final String strOrderInfo,
			final Activity activity
	) {

		alipay = new PayTask(activity);
		Thread payThread = new Thread(new Runnable() {
			public void run() {

			try {

			// 调用支付接口，获取支付结果
				final String strRet = alipay.pay(strOrderInfo, true);

				try {
					// 处理交易结果
					// 获取交易状态码
					String tradeStatus = "resultStatus={";
					int imemoStart = strRet.indexOf("resultStatus=");
					// Adding the length of "resultStatus={" skips the brace too. For
					// "resultStatus={9000};memo=..." the start is 0+14 and the end 18, giving
					// "9000".
					imemoStart += tradeStatus.length();
					int imemoEnd = strRet.indexOf("};memo=");
					tradeStatus = strRet.substring(imemoStart, imemoEnd);

					// 先验签通知
					ResultChecker resultChecker = new ResultChecker(strRet);
					int retVal = resultChecker.checkSign();
					// 验签失败
					if (retVal == 1) {
						// 提示交易失败
						EventBus.getDefault().post(new PayResultEvent(11,"pay fail"));
					} else {
						// 验签成功。验签成功后再判断交易状态码
						if (tradeStatus.equals("9000")) // 判断交易状态码，只有9000表示交易成功
						{
							EventBus.getDefault().post(new PayResultEvent(10,"pay success"));

						} else if (tradeStatus.equals("6001")) {
							EventBus.getDefault().post(new PayResultEvent(33,"pay cancel"));
						} else {
							EventBus.getDefault().post(new PayResultEvent(11,"pay fail"));
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
					EventBus.getDefault().post(new PayResultEvent(11,"pay fail"));
				}

			} catch (Exception e) {
				e.printStackTrace();
				EventBus.getDefault().post(new PayResultEvent(11,"pay fail"));
			}
		}});
		payThread.start();
		return true;
	}
}
