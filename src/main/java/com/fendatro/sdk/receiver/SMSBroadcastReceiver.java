/*
 * Logs whether a sent SMS succeeded, judged from the received broadcast's result code: RESULT_OK
 * counts as success, every other code as failure.
 */
package com.fendatro.sdk.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fendatro.sdk.log.Log;

public class SMSBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			switch (getResultCode()) {
				case Activity.RESULT_OK:
					Log.i("----发送短信成功---------------------------");
					break;
				default:
					Log.i("----发送短信失败---------------------------");
					break;
			}
		}catch (Exception e){
			e.getStackTrace();
		}
	}
}
