/*
 * Shows a full-screen, non-focusable, transparent popup with a greeting built from the account
 * string and a switch-account button, then closes itself after a countdown. A Timer posts a
 * message to mHandler once a second; handleMessage counts duration down and, once it drops below
 * zero, stops the timer, dismisses and calls timeOutLogin. Pressing the button instead stops the
 * timer, calls swiAccount and dismisses.
 */
package com.fendatro.sdk.popwindows;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fendatro.sdk.dialog.callback.SwiAccountCallBack;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.utils.DisplayUtil;
import com.fendatro.sdk.utils.RUtils;

import java.util.Timer;
import java.util.TimerTask;

public class SwiAccountLoadingPop extends PopupWindow implements View.OnClickListener {
	private Button fendatro_btn_swi_account;
	private TextView fendatro_tv_loading_text;
	private String name ="";
	private Activity context;
	private View mFloatLayout;
	/**
	 * Milliseconds left before the timeout; each tick subtracts 1000.
	 */
	private long duration =2000;
	private boolean isShowing = true;
	public SwiAccountLoadingPop(Activity context) {
		super(context);
		this.context = context;
		initView();
	}

	private Timer mTimer;
	private TimerTask mTask;

	/**
	 * Built with the constructing thread's looper, so ticks sent from the Timer's background
	 * thread are handled on that thread. Starting from 2000, ticks at 0, 1000 and 2000 ms leave
	 * 1000, 0 and -1000, so the timeout fires on the third tick, about two seconds after showing.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			duration -=1000;
			Log.i("startTimer","startTimer"+duration);
			if(duration<0){
				stopTimer();
				if(context!=null) {
					if(isShowing) {
						dismiss();
					}
				}
				if(null != swiAccountCallBack){
					swiAccountCallBack.timeOutLogin();
				}
				
			}
		}
	};
	private SwiAccountCallBack swiAccountCallBack;
	public void setswiAccountCallBack(SwiAccountCallBack swiAccountCallBack){
		this.swiAccountCallBack = swiAccountCallBack;
	}

	/**
	 * @方法描述：加个停止定时器的方法
	 */
	private void stopTimer() {
		// Both references are nulled so startTimer builds fresh ones, since a cancelled
		// java.util.Timer cannot schedule again.
		try {
			if (mTask != null) {
				mTask.cancel();
				mTask = null;
			}
			if (mTimer != null) {
				mTimer.cancel();
				mTimer = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("stopTimer:" + e.getMessage());
		}
	}

	private void initView() {
		mFloatLayout = LayoutInflater.from(context).inflate(RUtils.addRInfo("layout", "fendatro_pop_swiaccountloading"),
				null, false);
		name = RUtils.getStringKeyForValue(context, "fendatro_account");
		fendatro_btn_swi_account = mFloatLayout.findViewById(RUtils.addRInfo("id", "fendatro_btn_swi_account"));
		fendatro_btn_swi_account.setVisibility(View.VISIBLE);
		fendatro_btn_swi_account.setOnClickListener(this);
		fendatro_tv_loading_text = mFloatLayout.findViewById(RUtils.addRInfo("id", "fendatro_tv_loading_text"));
		fendatro_tv_loading_text.setText("亲爱的"+name+"，登陆中");
        setFocusable(false);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setContentView(mFloatLayout);
		setOutsideTouchable(false);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}
	
	/**
	 * 
	 * 方法描述：展示弹窗
	 */
	public void showPop() {
		// Starts only when not already showing, so a repeated call does not start a second timer;
		// duration is reset to 2000 before each start.
		if (!isShowing()) {
				showAtLocation(mFloatLayout, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, DisplayUtil.dip2px(context, 10));
				duration = 2000;
				startTimer();
		}
	}

	/**
	 * 
	 * 方法描述：适时的开启定时器
	 */
	public void startTimer() {
		mTimer = new Timer();
		mTask = new TimerTask() {
			@Override
			public void run() {
				mHandler.sendEmptyMessage(1);
			}
		};
		// Delay 0 makes the first tick arrive at once.
		mTimer.schedule(mTask, 0, 1000);
	}

	@Override
	public void onClick(View v) {
		stopTimer();
		if(swiAccountCallBack !=null){
			swiAccountCallBack.swiAccount();
		}
		dismiss();
	}

}
