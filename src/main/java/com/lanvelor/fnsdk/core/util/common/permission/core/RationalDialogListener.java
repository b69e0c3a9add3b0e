/*
 * Builds the rational dialog from the title, message and button texts given at construction,
 * passing each through FNGrantActivityImpl.orDefault with a PermissionConfig default;
 * PermissionEntry.checkPermission creates it.
 */
package com.lanvelor.fnsdk.core.util.common.permission.core;

import android.app.Activity;
import android.content.DialogInterface;

import com.lanvelor.fnsdk.core.util.common.permission.core.activity.FNGrantActivityImpl;
import com.lanvelor.fnsdk.core.util.common.permission.listener.IRationalListener;

import java.util.List;

final class RationalDialogListener implements IRationalListener {

	private final String title;
	private final String content;
	private final String positiveText;
	private final String negativeText;

	RationalDialogListener(String title, String content, String positiveText, String negativeText) {
		this.title = title;
		this.content = content;
		this.positiveText = positiveText;
		this.negativeText = negativeText;
	}
		
	/**
	 * The permissions list is not used; cancelListener is passed before gotoSettingsListener
	 * because that is the order RationalGrantDialog's constructor takes them, and each button
	 * forwards to its matching listener.
	 */
	@Override
	public void onShowRationalDialog(final Activity activity,
			final DialogInterface.OnClickListener gotoSettingsListener,
			final DialogInterface.OnClickListener cancelListener,
			List<String> permissions) {
		new RationalGrantDialog(this, activity, cancelListener, gotoSettingsListener)
				.title(FNGrantActivityImpl.orDefault(title, PermissionConfig.DEFAULT_RATIONAL_DIALOG_TITLE))
				.message(FNGrantActivityImpl.orDefault(content, PermissionConfig.DEFAULT_RATIONAL_DIALOG_CONTENT_BEGIN))
				.btnCancel(FNGrantActivityImpl.orDefault(negativeText, PermissionConfig.DEFAULT_RATIONAL_DIALOG_NEGATIVE_BTN_TEXT))
				.btnOk(FNGrantActivityImpl.orDefault(positiveText, PermissionConfig.DEFAULT_RATIONAL_DIALOG_POSITIVE_BTN_TEXT))
				.show();
	}

}
