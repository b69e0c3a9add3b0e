/*
 * Background HandlerThread that receives report messages on its own looper. It turns each message
 * into a task on NosExecutor or into a loop that reschedules itself. Callers on any thread post
 * through deliverMessage or deliverMessageDelay, which drop messages until TaskMaker is
 * initialized. The heartbeat loop runs from an online message until an offline message removes the
 * pending beat, and the custom/msg loop has its own start and stop pair. heartToken and onLineTime
 * are read and written only inside handleMessage, so they stay on this thread.
 */
package com.fendatro.reporter.async;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.NonNull;

import com.fendatro.reporter.ReportActionParams;
import com.fendatro.reporter.ReportAssemble;
import com.fendatro.reporter.Reporter;
import com.fendatro.reporter.TaskMaker;
import com.fendatro.reporter.async.task.AppsInfoTask;
import com.fendatro.reporter.async.task.CustomerAndMsgTask;
import com.fendatro.reporter.async.task.IntervalTask;
import com.fendatro.reporter.async.task.MultiplePushTask;
import com.fendatro.reporter.async.task.OnLineTask;
import com.fendatro.reporter.async.task.SinglePushTask;
import com.fendatro.reporter.util.Logger;
import com.fendatro.reporter.util.ReportUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 在后台线程接收上报消息，并分发给对应的任务执行
 */

public class ThreadWorker extends HandlerThread implements Handler.Callback {

	/**
	 * Message codes for Message.what; the annotation marks the int parameters that take these
	 * values.
	 */
	@Retention(RetentionPolicy.CLASS)
	public @interface MessageType {
		int MSG_RIGHT_NOW = 256;
		// 间隔上报数据
		int MSG_INTERVAL = 257;

		int MSG_INTERVAL_CACHE = 258;
		// 主动推送
		int MSG_PUSH = 259;
		// 用户开始
		int MSG_ONLINE = 260;
		// 用户开始后，下线
		int MSG_OFFLINE = 261;
		// 保活
		int MSG_KEEPALIVE = 262;
		/**
		 * Starts or continues the custom/msg loop; MSG_CUSTOMERANDMSG_OFFLINE removes its pending
		 * message.
		 */
		int MSG_CUSTOMERANDMSG = 263;
		int MSG_CUSTOMERANDMSG_OFFLINE = 264;
		// app及设备信息
		int MSG_APPINFO_INTERVAL = 265;
	}

	private ReportAssemble reportParams;
	Handler handler;
	private String heartToken;
	private String onLineTime;
	private boolean enable = true;
	/**
	 * A single counter instance, shared by every SinglePushTask, IntervalTask and MultiplePushTask
	 * this worker creates.
	 */
	private AtomicInteger overLoadNumber = new AtomicInteger(0);

	public ThreadWorker(ReportAssemble reportParams) {
		super("ThreadWorker");
		this.reportParams = reportParams;
	}

	@Override
	protected void onLooperPrepared() {
		super.onLooperPrepared();
		// The handler is bound to this thread's looper, so handleMessage runs here. The first
		// keepalive is posted 10 s after start and is then re-posted every 30 s.
		handler = new Handler(getLooper(), this);
		handler.sendEmptyMessageDelayed(MessageType.MSG_KEEPALIVE, TimeUnit.SECONDS.toMillis(10));
	}

	@Override
	public boolean handleMessage(Message msg) {

		switch (msg.what) {
			case MessageType.MSG_RIGHT_NOW:
				if (msg.obj != null) {
					NosExecutor.getNOSExecutor().execute(new SinglePushTask((Map) msg.obj,overLoadNumber));
				}
				break;
			case MessageType.MSG_INTERVAL:
				if (msg.obj != null) {
					NosExecutor.getNOSExecutor().execute(new IntervalTask((Map) msg.obj,overLoadNumber));
				}
				break;
			case MessageType.MSG_PUSH:
				//多条缓存上报命令
				NosExecutor.getNOSExecutor().execute(new MultiplePushTask(overLoadNumber));
				break;
			case MessageType.MSG_ONLINE:
				if (!reportParams.useHeart()) {
					Logger.e("MSG_ONLINE : heartbreak is disable");
					break;
				}
				HashMap<String, String> params = Reporter.getGameParam() == null ? null : Reporter.getGameParam().getGameParams();
				if (params == null) {
					Logger.e("MSG_ONLINE : GameParams are null");
					break;
				}
				Logger.d("MSG_ONLINE :" + ReportActionParams.Value.getCurrentTime());
				HashMap<String, String> tempParams;
                // The first beat carries the caller's copy. Rescheduled beats carry no object, so
                // they clone the current game map and pick up later user-id changes.
                if (msg.obj == null) {
                    tempParams = (HashMap<String, String>) params.clone();
                } else {
                    tempParams = (HashMap<String, String>) msg.obj;
                }

				// The token is made once per online session and reused until MSG_OFFLINE clears
				// it, so sTime stays the time of the first beat.
				if (heartToken == null) {
					heartToken = getHeartToken(tempParams);
				}
				tempParams.put("hToken", heartToken);
				//开始在线时间
				tempParams.put("sTime", onLineTime);
				//心跳间隔
				tempParams.put("hSec", reportParams.getSessionTime() + "");
				NosExecutor.getNOSExecutor().execute(new OnLineTask(tempParams));
				// 发送下一次消息
				Message nextMsg = Message.obtain();
				nextMsg.what = MessageType.MSG_ONLINE;
				// getSessionTime() is used both as this delay in milliseconds and as the hSec
				// value sent above.
				handler.sendMessageDelayed(nextMsg, reportParams.getSessionTime());
				break;
			case MessageType.MSG_OFFLINE:
				heartToken = null;
				// 清空用户ID和用户名
				Reporter.setUserUniqueId(null, null);
				handler.removeMessages(MessageType.MSG_ONLINE);
				break;
			case MessageType.MSG_KEEPALIVE:
				// 仅按固定间隔重新排队
				handler.sendEmptyMessageDelayed(MessageType.MSG_KEEPALIVE, TimeUnit.SECONDS.toMillis(30));
				break;
			case MessageType.MSG_CUSTOMERANDMSG:
				// The loop continues while either feature is on; when both are off, it stops
				// without rescheduling.
				if (!reportParams.isUseCustom() && !reportParams.isUseMsg()) {
					Logger.e("MSG_ONLINE : customMsg heartbreak is disable");
					break;
				}
				NosExecutor.getNOSExecutor().execute(new CustomerAndMsgTask());
				handler.sendEmptyMessageDelayed(MessageType.MSG_CUSTOMERANDMSG, reportParams.getCustomerAndMsgCenterTime());
				break;
			case MessageType.MSG_CUSTOMERANDMSG_OFFLINE:
				handler.removeMessages(MessageType.MSG_CUSTOMERANDMSG);
				break;
			case MessageType.MSG_APPINFO_INTERVAL:
				NosExecutor.getNOSExecutor().execute(new AppsInfoTask());
				break;
		}
		// Returning true marks each message as handled, so the Handler's own handleMessage is not
		// called.
		return true;
	}

	public void deliverMessage(@MessageType int what, HashMap<String, String> params) {

		if (!TaskMaker.getInstance().isInitEd()) {
			Logger.i("it's not Initialized!");
			return;
		}

		// Removing pending pushes before adding one keeps at most one MSG_PUSH queued.
		if (what == MessageType.MSG_PUSH) {
			handler.removeMessages(MessageType.MSG_PUSH);
		}
		if (what == MessageType.MSG_CUSTOMERANDMSG) {
			handler.removeMessages(MessageType.MSG_CUSTOMERANDMSG);
		}
		Message msg = Message.obtain(handler);
		msg.what = what;
		msg.obj = params;
		msg.sendToTarget();
	}

	public void deliverMessageDelay(@MessageType int what, HashMap<String, String> params, long delayMilli) {
		if (!TaskMaker.getInstance().isInitEd()) {
			Logger.i("it's not Initialized!");
			return;
		}
		if (what == MessageType.MSG_PUSH) {
			handler.removeMessages(MessageType.MSG_PUSH);
		}
		Message msg = Message.obtain();
		msg.what = what;
		msg.obj = params;
		handler.sendMessageDelayed(msg, delayMilli);
	}

	/**
	 * The token is the MD5 of uuid, oaid, user_id and the current time joined as strings, and a
	 * missing value joins as the text "null". The same call also sets onLineTime to that time.
	 */
	private String getHeartToken(@NonNull HashMap<String, String> params) {
		onLineTime = String.valueOf(ReportActionParams.Value.getCurrentTime());
		String uuid = params.get("uuid");
		String device = params.get("oaid");
		String sign;
		String userId = params.get("user_id");

		sign = uuid + device + userId + onLineTime;
		return ReportUtil.getMD5String(sign);
	}

	public void enable(boolean enable) {
		this.enable = enable;
	}
}
