/*
 * Shows the local verification dialog when the server-provided check key exists and login or
 * registration checking is switched on. The dialog receives the listener given to the constructor
 * so it can report success or failure.
 */
package com.fendatro.sdk.verify;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Build;

import com.fendatro.sdk.dialog.VerifyLocalDialog;
import com.fendatro.sdk.net.status.BaseInfo;

public class VerificationCodeManager {
    private Activity mActivity;
    private boolean isVerify = false;
    private VerifyAfterListern verifyAfterListern;


    public VerificationCodeManager(Activity activity, VerifyAfterListern verifyAfterListern) {
        this.mActivity = activity;
        this.verifyAfterListern = verifyAfterListern;
    }

    public void initLoad() {
        // Nothing is shown while the check key is null, even if a check flag is 1; the dialog is
        // added on the UI thread because fragment transactions touch views.
        if (mActivity != null && BaseInfo.local_check_key != null) {
            if (BaseInfo.check_login_virtual == 1 || BaseInfo.check_reg_virtual == 1) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showVerificationView();
                    }
                });
            }
        }
    }

    private void showVerificationView() {
        FragmentManager manager = mActivity.getFragmentManager();
        // Looking up a dialog already registered under this tag prevents a second copy; such a
        // dialog is already added, so the guard below skips it.
        VerifyLocalDialog verifyLocalDialog = (VerifyLocalDialog) manager.findFragmentByTag("verificationDialog");
        if (verifyLocalDialog == null) {
            verifyLocalDialog = new VerifyLocalDialog();
            verifyLocalDialog.setVerifyAfterListern(verifyAfterListern);
            verifyLocalDialog.setBaseText(BaseInfo.local_check_key);

        }
        if (verifyLocalDialog != null && !verifyLocalDialog.isAdded() && !verifyLocalDialog.isVisible() && !verifyLocalDialog.isRemoving()) {
            // commitNowAllowingStateLoss exists only from API 24; older versions commit and then
            // flush pending transactions, so the dialog is added before this method returns.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                manager.beginTransaction().add(verifyLocalDialog, "verificationDialog").commitNowAllowingStateLoss();
            } else {
                manager.beginTransaction().add(verifyLocalDialog, "verificationDialog").commitAllowingStateLoss();
                manager.executePendingTransactions();
            }
        }
    }
}
