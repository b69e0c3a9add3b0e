/*
 * A popup menu shown beside a floating button, built from the right-hand layout: the constructor
 * inflates it, finds four entries and wires them and the entry group to this object's click and
 * touch handlers. A handled click opens a dialog through the host Activity or posts a logout
 * request, then closes the menu. A touch on the group right of the button's left edge also closes
 * it. Every dismissal runs a listener that, when mHandler is set, sends a pop-hint message with
 * false as its payload. The red dot is set by callers and cleared by a click on the package entry.
 */
package com.fendatro.sdk.floatView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendatro.SDK;
import com.fendatro.sdk.dialog.AccountDialog;
import com.fendatro.sdk.dialog.ContactCustomerServicesDialog;
import com.fendatro.sdk.dialog.GiftBagDialog;
import com.fendatro.sdk.dialog.callback.LogOutListern;
import com.fendatro.sdk.model.LoginReturn;
import com.fendatro.sdk.net.http.CallBackAdapter;
import com.fendatro.sdk.utils.Constants;
import com.fendatro.sdk.utils.HttpUtils;
import com.fendatro.sdk.utils.RUtils;
import com.fendatro.sdk.utils.SPUtils;

public class MenuRight extends PopupWindow implements View.OnClickListener, View.OnTouchListener {
	private View mMeunView;
	private Context mContext;
	private TextView mRbtnHomepage, mRbtnGift, mRbtnCustomService;
	private RelativeLayout mRbtnPackage;
	/**
	 * Receives the dismiss notification; the dismiss listener checks it for null before use.
	 */
	private Handler mHandler;
	private LinearLayout mRGroup;
	private ImageButton mFloatView;
	private ImageView mRedPoint;

	/**
	 * The context must be an Activity, because onClick casts it for the fragment manager and the
	 * progress dialog.
	 */
	public MenuRight(Context context, ImageButton floatView) {
		this.mContext = context;
		this.mFloatView = floatView;
		initMenu();
	}

	/**
	 * INVISIBLE keeps the dot's layout space; mRedPoint is set in the constructor, so this can be
	 * called any time after construction.
	 */
	public void setRedPoint(boolean isRed) {
		if (isRed) {
			mRedPoint.setVisibility(View.VISIBLE);
		} else {
			mRedPoint.setVisibility(View.INVISIBLE);
		}
	}

	private void initMenu() {
		// Inflated with no parent, so the size comes from the WRAP_CONTENT calls below rather than
		// the XML root.
		mMeunView = LayoutInflater.from(mContext).inflate(RUtils.addRInfo("layout", "fendatro_floatview_right_bg"), null, false);
		mRGroup = (LinearLayout) mMeunView.findViewById(RUtils.addRInfo("id", "fendatro_rg_float_radiogroup_right"));
		mRbtnHomepage = (TextView) mMeunView.findViewById(RUtils.addRInfo("id", "fendatro_rbtn_float_account_right"));
		mRbtnGift = (TextView) mMeunView.findViewById(RUtils.addRInfo("id", "fendatro_rbtn_float_gift_right"));
		mRbtnCustomService = (TextView) mMeunView.findViewById(RUtils.addRInfo("id", "fendatro_rbtn_float_customservice_right"));
		mRbtnPackage = (RelativeLayout) mMeunView.findViewById(RUtils.addRInfo("id", "fendatro_rbtn_float_package_right"));
		mRedPoint = (ImageView) mMeunView.findViewById(RUtils.addRInfo("id", "fendatro_iv_red_dot"));
		mRGroup.setOnTouchListener(this);
		this.setContentView(mMeunView);
		mRbtnHomepage.setOnClickListener(this);
		mRbtnGift.setOnClickListener(this);
		mRbtnCustomService.setOnClickListener(this);
		mRbtnPackage.setOnClickListener(this);
		this.setWidth(LayoutParams.WRAP_CONTENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// With the non-null transparent background set below, a tap outside the popup closes it.
		this.setOutsideTouchable(true);
		this.setFocusable(true);
		this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.setFocusable(true);
		// Runs on every dismissal, whether from a click, an outside tap or onTouch.
		this.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				// no handler is ever attached to this menu
				if (mHandler == null) {
					return;
				}
				// obtainMessage takes a pooled Message already targeted at this handler; what tags
				// it as HANDLER_POP_HINT and obj carries false.
				Message msg = mHandler.obtainMessage();
				msg.what = Constants.HANDLER_POP_HINT;
				msg.obj = false;
				mHandler.sendMessage(msg);
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v == mRbtnCustomService) {
			// Posts the unlogin action with a progress dialog on the host Activity; onNext gets
			// the parsed LoginReturn, reports code 8 to the SDK, stores false under isautologin
			// and dismisses the menu.
			HttpUtils.getInstance().postBASE_URL().addDo("unlogin").isShowprogressDia((Activity) mContext, true, "正在注销").build().execute(new CallBackAdapter<LoginReturn>(LoginReturn.class) {
				@Override
				protected void onNext(LoginReturn results) {
					SDK.getInstance().onResult(8, "logout success");
					SPUtils.put(mContext, "isautologin", false);
					MenuRight.this.dismiss();
				}
			});
		} else if (mRbtnGift == v) {
			ContactCustomerServicesDialog contactCustomerServicesDialog = new ContactCustomerServicesDialog();
			contactCustomerServicesDialog.show(((Activity) mContext).getFragmentManager(), "contactCustomerServicesDialog");
		} else if (mRbtnHomepage == v) {
			AccountDialog userCenterDialog = new AccountDialog();
			userCenterDialog.setLogOutListern(new LogOutListern() {
				@Override
				public void logOut() {
					MenuRight.this.dismiss();
				}
			});
			userCenterDialog.show(((Activity) mContext).getFragmentManager(), "accountDialog");
		} else if (mRbtnPackage == v) {
			GiftBagDialog giftBagDialog = new GiftBagDialog();
			giftBagDialog.show(((Activity) mContext).getFragmentManager(), "giftBagDialog");
			// Opening the package dialog hides the red dot until setRedPoint(true) is called.
			mRedPoint.setVisibility(View.INVISIBLE);
		}
		// Runs after every branch, so the menu closes before any logout response arrives and fires
		// the dismiss listener.
		dismiss();

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// getX is relative to the entry group; x 300 against a button left of 250 closes the menu.
		float x = event.getX();
		if (x > mFloatView.getLeft()) {
			dismiss();
		}
		// Returning false leaves the event unconsumed, so the group's own touch handling still
		// runs.
		return false;
	}
}
