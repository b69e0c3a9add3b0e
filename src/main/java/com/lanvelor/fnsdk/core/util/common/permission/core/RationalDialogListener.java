package com.lanvelor.fnsdk.core.util.common.permission.core;

import android.app.Activity;
import android.content.DialogInterface;

import com.lanvelor.fnsdk.core.util.common.permission.listener.IRationalListener;

import java.util.List;

final class RationalDialogListener implements IRationalListener {
		
	@Override
	public void onShowRationalDialog(final Activity activity,
			final DialogInterface.OnClickListener gotoSettingsListener,
			final DialogInterface.OnClickListener cancelListener,
			List<String> permissions) {
		new RationalGrantDialog(this, activity, cancelListener, gotoSettingsListener)
				.title(PermissionConfig.DEFAULT_RATIONAL_DIALOG_TITLE)
				.message(PermissionConfig.DEFAULT_RATIONAL_DIALOG_CONTENT_BEGIN)
				.btnCancel(PermissionConfig.DEFAULT_RATIONAL_DIALOG_NEGATIVE_BTN_TEXT)
				.btnOk(PermissionConfig.DEFAULT_RATIONAL_DIALOG_POSITIVE_BTN_TEXT)
				.show();
	}

}
