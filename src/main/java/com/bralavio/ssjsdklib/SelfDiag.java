/*
 * Shows an invisible, positioned text field inside a dialog so Unity can take native keyboard
 * input, and reports edits, touches and cursor moves back to Unity by message. SetTextInfo sizes
 * the field and the window, while the touch listener and cancel switch the window between passing
 * outside touches through and holding them. The text watcher sends the full text after each edit.
 * A background thread polls the selection every 10 ms while IsNeedCheck is set and reports only
 * changes; it runs for as long as mThread points at it.
 */
package com.bralavio.ssjsdklib;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.unity3d.player.UnityPlayer;

public class SelfDiag extends Dialog
{
	Context mcontext;
	/**
	 * Set by onStart and cleared by dismiss; while false, the polling thread only sleeps in
	 * one-second steps.
	 */
	Boolean IsNeedCheck = false;
	int cursorStartPosition = 0;
	int cursorEndPosition = 0;
	/**
	 * Starts true, and the SetOutCanClick(true) call in SetTextInfo flips it to false; it is false
	 * while outside touches pass through and true after the field is touched.
	 */
	Boolean IsKeyboardOpen = true;
	EditText tv = null;

	public SelfDiag(Context context) {
		super(context, android.R.style.Theme_Black_NoTitleBar);
		mcontext = context;
	}
	private void SetOutCanClick(Boolean v)
	{
		// Acts only when the flag equals v and then flips it, so repeated calls with the same
		// value do nothing; true adds FLAG_NOT_TOUCH_MODAL so outside touches reach the windows
		// behind, and false removes it.
		if(IsKeyboardOpen == v){
			IsKeyboardOpen = !v;
			WindowManager.LayoutParams params = this.getWindow().getAttributes();
			if (v) {
				params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
			} else {
				params.flags &= (~WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
			}
			params.height = mheight;
			params.width  = mwidth;
			// Zero alpha keeps the window invisible while it still holds the focused field.
			params.alpha = 0.0f;
			params.x = mposx;
			params.y = mposy;
			getWindow().setAttributes(params);
		}
	}
	/**
	 * Takes height, width and font size in pixels, then window x and y; later calls reuse the
	 * existing field.
	 */
	public void SetTextInfo(int h,int w,int size,int poy,int fix){
		mheight = h;
		mwidth = w;
		mfontsize = size;
		mposx = poy;
		mposy = fix;
		if(tv == null){
			tv = new EditText(mcontext);
		}
		tv.setWidth(w);
		tv.setHeight(mheight);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,mfontsize);
		tv.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		tv.setOnTouchListener(this.touch);
		// Removing before adding keeps a single watcher when this runs again, so each edit reaches
		// Unity once.
		tv.removeTextChangedListener(this.watcher);
		tv.addTextChangedListener(this.watcher);
		tv.setBackgroundColor(0);
		tv.setTextColor(0);
		tv.setFocusableInTouchMode(true);
		tv.setSingleLine(true);
		setContentView(tv);
		// Leaves outside touches passing through until the field itself is touched.
		SetOutCanClick(true);
	}
	public void SetTextInfo(String v)
	{
		if(tv !=null){
			SDKDebug.Log("SetTextInfo="+v);
			tv.setText(v);
		}
	}
	/**
	 * Does not call super.cancel, so the dialog stays shown; it reports the current text as
	 * deselected, restores pass-through and hides the keyboard.
	 */
	@Override
	public void cancel()
	{
		SDKDebug.Log("@Overridecancel");

		String Info = "";
		if(tv != null){
			Info = tv.getText().toString();
		}

		UnityPlayer.UnitySendMessage(SsjSDK.UnityMsgReceriver,"AndroidInputUnSelect",Info);
		SetOutCanClick(true);
		InputMethodManager imm = (InputMethodManager) mcontext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public View.OnTouchListener touch = new View.OnTouchListener()
	{
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			String Info = "";
			if(tv != null){
				Info = tv.getText().toString();
			}
			// Select is sent only on the first touch after pass-through was restored, because
			// SetOutCanClick(false) below flips the flag.
			if(IsKeyboardOpen == false){
				UnityPlayer.UnitySendMessage(SsjSDK.UnityMsgReceriver,"AndroidInputSelect",Info);
			}
			SDKDebug.Log("touch"+Info);
			SetOutCanClick(false);
			// Returning false lets the EditText still handle the touch itself.
			return false;
		}
	};
	@Override
	public void dismiss() {

		IsNeedCheck = false;
		if(this.getCurrentFocus() != null && this.getCurrentFocus().getWindowToken() != null ){
			InputMethodManager imm = (InputMethodManager) mcontext.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
		}
		super.dismiss();
	}
	public TextWatcher watcher = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
			SDKDebug.Log("beforeTextChanged" + s.toString() + "//" + start + "//" + before + "//" + count);
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
			SDKDebug.Log("beforeTextChanged" + s.toString() + "//" + start + "//" + count);
		}
		@Override
		public void afterTextChanged(Editable s) {
			SDKDebug.Log("afterTextChanged" + s.toString());
			// Sends the whole text on every edit, including text set through SetTextInfo(String).
			UnityPlayer.UnitySendMessage(SsjSDK.UnityMsgReceriver,"AndroidTetsInputBack",s.toString() );
		}
	};
	int mheight;
	int mwidth;
	int mfontsize;
	int mposx;
	int mposy;
	@Override
	public void onStart() {
		// A new thread is made here only after onStop cleared the previous one; the first thread
		// comes from onCreate.
		IsNeedCheck = true;
		if(mThread == null){
			mThread = new MyThread();
			mThread.start();
		}
		super.onStart();
	}
	@Override
	public void onStop() {
		// Clearing this ends the polling loop, which runs only while mThread is that thread.
		mThread = null;
		super.dismiss();
		super.onStop();

	}
	private int _start = 0;
	private int _end = 0;
	private int num = 0;
	/**
	 * Volatile so the polling thread sees the clear made in onStop.
	 */
	private volatile MyThread mThread = null;

	// Polls the selection and reports it to Unity when either end has moved
	public class MyThread extends Thread {
		@Override
		public void run() {
			while(mThread == this){
				if(tv == null || IsNeedCheck != true) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					continue;
				}
				_start = tv.getSelectionStart();
				_end = tv.getSelectionEnd();
				// An unchanged selection is not sent, and both positions start at 0; selecting
				// characters 2 to 5 sends "2#5" once.
				if(_start == cursorStartPosition && _end 	== cursorEndPosition ){
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					continue;
				}
				cursorStartPosition = _start;
				cursorEndPosition = _end;
				UnityPlayer.UnitySendMessage(SsjSDK.UnityMsgReceriver,"AndroidInputSetCursorPostion",cursorStartPosition+"#"+cursorEndPosition);
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mThread = new MyThread();
		mThread.start();
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

	}
}
