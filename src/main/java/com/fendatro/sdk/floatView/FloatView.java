package com.fendatro.sdk.floatView;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.fendatro.demo.eventbus.RedDotInFloatViewEvent;
import com.fendatro.logreport.LogReportUtils;
import com.fendatro.sdk.hongbao.HBFileUtils;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.utils.Constants;
import com.fendatro.sdk.utils.RUtils;

import de.greenrobot.event.EventBus;

/**
 * 悬浮球: 登录后显示, 可拖动, 松手后贴边; 点击弹出菜单(贴左边 MenuLeft, 贴右边 MenuRight); 一段时间不操作后变小(半透明)
 * 有红包活动时使用下载好的红包图标(HBManager 下载完成后调用 sethongbao)
 */
public class FloatView implements View.OnTouchListener {
	private static final long SMALL_DELAY = 3000;
	private static FloatView mInstance;
	private Activity mActivity;
	PopupWindow mPop;
	ImageButton mFloatView;
	MenuLeft mMenuLeft;
	MenuRight mMenuRight;
	private int mX, mY;
	private float mLastX, mLastY;
	private boolean isLeft = true, isSmall, isMoved, isRedPoint;

	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (mPop == null) {
				return;
			}
			if (msg.what == Constants.HANDLER_POSITION_LEFT || msg.what == Constants.HANDLER_POSITION_RIGHT) {
				isLeft = msg.what == Constants.HANDLER_POSITION_LEFT;
				mX = isLeft ? 0 : mActivity.getResources().getDisplayMetrics().widthPixels - mFloatView.getWidth();
				mPop.update(mX, mY, -1, -1);
				sendEmptyMessageDelayed(Constants.HANDLER_FLOAT_SMALL, SMALL_DELAY);
			} else if (msg.what == Constants.HANDLER_FLOAT_SMALL) {
				isSmall = true;
				setIcon();
			}
		}
	};

	public static FloatView getInstance() {
		if (mInstance == null) {
			mInstance = new FloatView();
		}
		return mInstance;
	}

	public void startFloatView(Activity activity) {
		onDestroyFloatView();
		mActivity = activity;
		mFloatView = (ImageButton) LayoutInflater.from(activity).inflate(RUtils.addRInfo("layout", "fendatro_floatview"), null);
		mFloatView.setOnTouchListener(this);
		mPop = new PopupWindow(mFloatView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mX = 0;
		mY = activity.getResources().getDisplayMetrics().heightPixels / 3;
		isLeft = true;
		isSmall = false;
		setIcon();
		EventBus.getDefault().register(this);
		showFloatView();
	}

	public void showFloatView() {
		if (BaseInfo.isShowFloatView && mPop != null && !mPop.isShowing() && !mActivity.isFinishing()) {
			mPop.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.LEFT | Gravity.TOP, mX, mY);
			mHandler.sendEmptyMessageDelayed(Constants.HANDLER_FLOAT_SMALL, SMALL_DELAY);
		}
	}

	public void hideFloatView() {
		mHandler.removeCallbacksAndMessages(null);
		if (mMenuLeft != null && mMenuLeft.isShowing()) {
			mMenuLeft.dismiss();
		}
		if (mMenuRight != null && mMenuRight.isShowing()) {
			mMenuRight.dismiss();
		}
		if (mPop != null && mPop.isShowing()) {
			mPop.dismiss();
		}
	}

	/** 游戏 onPause */
	public void ondismiss() {
		hideFloatView();
	}

	/** 游戏 onResume */
	public void resumePop() {
		showFloatView();
	}

	public void onDestroyFloatView() {
		hideFloatView();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		mPop = null;
		mFloatView = null;
		mMenuLeft = null;
		mMenuRight = null;
		mActivity = null;
	}

	public void sethongbao() {
		if (mFloatView != null) {
			setIcon();
		}
	}

	public void onEventMainThread(RedDotInFloatViewEvent event) {
		isRedPoint = event.isRedDot();
		sethongbao();
	}

	private void setIcon() {
		String url = isSmall ? (isRedPoint ? BaseInfo.logo_url_small_red : BaseInfo.logo_url_small)
				: (isRedPoint ? BaseInfo.logo_url_big_red : BaseInfo.logo_url_big);
		Bitmap hongbao = HBFileUtils.get(url);
		if (hongbao != null) {
			mFloatView.setImageBitmap(hongbao);
		} else {
			mFloatView.setImageResource(RUtils.addRInfo("drawable", isRedPoint ? "fendatro_float_red" : "fendatro_float"));
		}
		mFloatView.setAlpha(isSmall && hongbao == null ? 0.5f : 1f);
	}

	private void showMenu() {
		LogReportUtils.getDefault().onReportInterval("150");
		if (isLeft) {
			mMenuLeft = new MenuLeft(mActivity, mFloatView);
			mMenuLeft.setRedPoint(isRedPoint);
			mMenuLeft.showAsDropDown(mFloatView, mFloatView.getWidth(), -mFloatView.getHeight());
		} else {
			mMenuRight = new MenuRight(mActivity, mFloatView);
			mMenuRight.setRedPoint(isRedPoint);
			mMenuRight.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			mMenuRight.showAsDropDown(mFloatView, -mMenuRight.getContentView().getMeasuredWidth(), -mFloatView.getHeight());
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mHandler.removeMessages(Constants.HANDLER_FLOAT_SMALL);
				isSmall = false;
				isMoved = false;
				setIcon();
				mLastX = event.getRawX();
				mLastY = event.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				int dx = (int) (event.getRawX() - mLastX);
				int dy = (int) (event.getRawY() - mLastY);
				int slop = ViewConfiguration.get(mActivity).getScaledTouchSlop();
				if (isMoved || Math.abs(dx) > slop || Math.abs(dy) > slop) {
					isMoved = true;
					mX += dx;
					mY += dy;
					mLastX = event.getRawX();
					mLastY = event.getRawY();
					mPop.update(mX, mY, -1, -1);
				}
				break;
			case MotionEvent.ACTION_UP:
				if (isMoved) {
					boolean toLeft = mX + v.getWidth() / 2 < mActivity.getResources().getDisplayMetrics().widthPixels / 2;
					mHandler.sendEmptyMessage(toLeft ? Constants.HANDLER_POSITION_LEFT : Constants.HANDLER_POSITION_RIGHT);
				} else {
					showMenu();
					mHandler.sendEmptyMessageDelayed(Constants.HANDLER_FLOAT_SMALL, SMALL_DELAY);
				}
				break;
		}
		return true;
	}
}
