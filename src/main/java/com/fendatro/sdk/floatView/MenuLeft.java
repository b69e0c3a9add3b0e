/*
 * A popup menu shown beside a floating button: the constructor inflates the left-hand layout,
 * finds its entries and registers this object as their click listener and as the touch listener of
 * the entry group. Each handled click either opens a dialog through the host Activity's fragment
 * manager or posts a logout request, and then closes the menu. Touches on the group close the menu
 * when they fall right of the floating button's left edge. The red dot is shared state that
 * callers set and that a click on the package entry clears.
 */
package com.fendatro.sdk.floatView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.fendatro.sdk.utils.HttpUtils;
import com.fendatro.sdk.utils.RUtils;
import com.fendatro.sdk.utils.SPUtils;

public class MenuLeft extends PopupWindow implements View.OnClickListener, View.OnTouchListener {
	private View mMeunView;
	private Context mContext;
	private TextView mRbtnHomepage, mRbtnMSG, mRbtnGift, mRbtnCustomService;
	private RelativeLayout mRbtnPackage;
	private LinearLayout mRGroup;
	private ImageButton mFloatView;
	private ImageView mRedPoint;

	/**
	 * initMenu reads mContext, so the fields are assigned first; the context must be an Activity,
	 * because onClick casts it to reach the fragment manager and to show the progress dialog.
	 */
	public MenuLeft(Context context, ImageButton floatView) {
		this.mContext = context;
		this.mFloatView = floatView;
		initMenu();
	}

	/**
	 * INVISIBLE hides the dot but keeps its layout space, so the package entry does not shift;
	 * mRedPoint is set in the constructor, so this can be called any time after construction.
	 */
	public void setRedPoint(boolean isRed) {
		if (isRed) {
			mRedPoint.setVisibility(View.VISIBLE);
		} else {
			mRedPoint.setVisibility(View.INVISIBLE);
		}
	}

	private void initMenu() {
		// Inflated with no parent, so the root's XML layout params are not applied; the popup size
		// is set at the end with WRAP_CONTENT instead.
		mMeunView = LayoutInflater.from(mContext).inflate(RUtils.addRInfo("layout", "fendatro_floatview_left_bg"), null, false);
		mRGroup = (LinearLayout) mMeunView.findViewById(RUtils.addRInfo("id", "fendatro_rg_float_radiogroup_left"));
		mRbtnHomepage = (TextView) mMeunView.findViewById(RUtils.addRInfo("id", "fendatro_rbtn_float_account_left"));
		mRbtnMSG = (TextView) mMeunView.findViewById(RUtils.addRInfo("id", "fendatro_rbtn_float_msg_left"));
		mRbtnGift = (TextView) mMeunView.findViewById(RUtils.addRInfo("id", "fendatro_rbtn_float_gift_left"));
		mRbtnCustomService = (TextView) mMeunView.findViewById(RUtils.addRInfo("id", "fendatro_rbtn_float_customservice_left"));
		mRbtnPackage = (RelativeLayout) mMeunView.findViewById(RUtils.addRInfo("id", "fendatro_rbtn_float_package_left"));
		mRedPoint = (ImageView) mMeunView.findViewById(RUtils.addRInfo("id", "fendatro_iv_red_dot"));
		// Touches on the entry group go to onTouch, which may close the menu.
		mRGroup.setOnTouchListener(this);
		this.setContentView(mMeunView);
		this.setFocusable(true);
		// Together with the non-null transparent background set below, this lets a tap outside the
		// popup close it.
		this.setOutsideTouchable(true);
		this.setFocusable(true);
		this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mRbtnHomepage.setOnClickListener(this);
		mRbtnGift.setOnClickListener(this);
		mRbtnCustomService.setOnClickListener(this);
		mRbtnPackage.setOnClickListener(this);
		this.setWidth(LayoutParams.WRAP_CONTENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void onClick(View v) {
		if (v == mRbtnHomepage) {
			AccountDialog userCenterDialog = new AccountDialog();
			userCenterDialog.setLogOutListern(new LogOutListern() {
				@Override
				public void logOut() {
					MenuLeft.this.dismiss();
				}
			});
			userCenterDialog.show(((Activity) mContext).getFragmentManager(), "accountDialog");
		} else if (mRbtnGift == v) {
			ContactCustomerServicesDialog contactCustomerServicesDialog = new ContactCustomerServicesDialog();
			contactCustomerServicesDialog.show(((Activity) mContext).getFragmentManager(), "contactCustomerServicesDialog");
		} else if (mRbtnCustomService == v) {
			// Posts the unlogin action while a progress dialog is shown on the host Activity;
			// onNext receives the parsed LoginReturn, reports code 8 to the SDK, stores false
			// under isautologin and dismisses the menu.
			HttpUtils.getInstance().postBASE_URL().addDo("unlogin").isShowprogressDia((Activity) mContext, true, "正在注销").build().execute(new CallBackAdapter<LoginReturn>(LoginReturn.class) {
				@Override
				protected void onNext(LoginReturn results) {
					SDK.getInstance().onResult(8, "logout success");
					SPUtils.put(mContext, "isautologin", false);
					MenuLeft.this.dismiss();
				}
			});
		} else if (mRbtnPackage == v) {
			GiftBagDialog giftBagDialog = new GiftBagDialog();
			giftBagDialog.show(((Activity) mContext).getFragmentManager(), "giftBagDialog");
			// Opening the package dialog clears the red dot; only setRedPoint(true) shows it
			// again.
			mRedPoint.setVisibility(View.INVISIBLE);
		}
		// Runs after every branch, so the menu closes as soon as a click is handled, before the
		// logout response arrives.
		dismiss();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// getX is relative to the touched entry group; for example, x 300 against a button left of
		// 250 closes the menu, while x 200 leaves it open.
		float x = event.getX();
		if (x > mFloatView.getLeft()) {
			dismiss();
		}
		// Returning false leaves the event unconsumed, so the group's normal touch handling still
		// runs.
		return false;
	}
}
