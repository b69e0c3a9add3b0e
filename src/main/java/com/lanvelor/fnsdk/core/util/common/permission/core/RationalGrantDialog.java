/*
 * A GrantDialog whose two buttons close the dialog and then forward the click to the listener
 * given for that button.
 */
package com.lanvelor.fnsdk.core.util.common.permission.core;

import android.content.Context;
import android.content.DialogInterface;

import com.lanvelor.fnsdk.core.util.permission.GrantDialog;

class RationalGrantDialog extends GrantDialog {
	final RationalDialogListener owner;
	final DialogInterface.OnClickListener cancelListener;
	final DialogInterface.OnClickListener gotoSettingsListener;

	RationalGrantDialog(RationalDialogListener owner, Context context, DialogInterface.OnClickListener cancelListener, DialogInterface.OnClickListener gotoSettingsListener) {
		super(context);
		this.owner = owner;
		this.cancelListener = cancelListener;
		this.gotoSettingsListener = gotoSettingsListener;
	}

	@Override
	public void onClickCancel() {
		// Dismissed first; the listener then gets a null dialog and 0 as the button index, and a
		// null listener just leaves the dialog closed.
		dismiss();
		if (cancelListener != null) {
			cancelListener.onClick(null, 0);
		}
	}

	@Override
	public void onClickGotoSettings() {
		dismiss();
		if (gotoSettingsListener != null) {
			gotoSettingsListener.onClick(null, 0);
		}
	}
}
