/*
 * Shows and cancels a full-size loading dialog with a message, built from layout, id and style
 * resources looked up by name through RUtils. The static pair keeps one shared dialog in
 * mLoadingDialog: showing a new one cancels any dialog still on screen, and cancelDialogForLoading
 * clears the field. The instance methods keep a separate dialog per LoadingDialog object, so they
 * never touch the shared one. Show calls must run where the Activity's views can be built and
 * shown.
 */
package com.fendatro.sdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendatro.sdk.utils.RUtils;

/**
 * @ClassName: LoadingDialog
 * @Description: SDK加载中Dialog
 */

public class LoadingDialog {

    /**
     * The single dialog shared by every static show and cancel call, guarded by the class lock
     * since those methods are static synchronized; null when nothing is showing.
     */
    private static Dialog mLoadingDialog = null;

    /**
     * Per-instance dialog, separate from the static one, so two LoadingDialog objects can each
     * hold their own.
     */
    private Dialog mCustomLoadingDialog;

    /**
     * Returns null without building anything when the activity is null or finishing, so callers
     * must handle a null result.
     */
    public static synchronized Dialog showDialogForLoading(Activity activity, String msg, boolean isCanCanceled) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        View view = LayoutInflater.from(activity).inflate(RUtils.addRInfo(activity, "layout", "fendatro_dialog_loading"), null);
        TextView loadingText = (TextView) view.findViewById(RUtils.addRInfo(activity, "id", "tv_loadview_msg"));
        loadingText.setText(msg);
        // Only a dialog still on screen is cancelled first; a hidden leftover is simply replaced
        // by the new instance.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            LoadingDialog.cancelDialogForLoading();
        }
        mLoadingDialog = new Dialog(activity, RUtils.addRInfo(activity, "style", "fendatro_CustomDialog"));
        mLoadingDialog.setCancelable(isCanCanceled);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        Window window = mLoadingDialog.getWindow();
        if (window != null)
            window.setWindowAnimations(RUtils.addRInfo("style", "fendatro_sec_dialog_animations"));
        mLoadingDialog.show();
        return mLoadingDialog;

    }

    /**
     * Same flow as the overload above, but it uses the fixed "加载中..." text, is always cancelable
     * and sets no window animation.
     */
    public static synchronized Dialog showDialogForLoading(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(RUtils.addRInfo(activity, "layout", "fendatro_dialog_loading"), null);
        TextView loadingText = (TextView) view.findViewById(RUtils.addRInfo(activity, "id", "tv_loadview_msg"));
        loadingText.setText("加载中...");

        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            LoadingDialog.cancelDialogForLoading();
        }
        mLoadingDialog = new Dialog(activity, RUtils.addRInfo(activity, "style", "fendatro_CustomDialog"));
        mLoadingDialog.setCancelable(true);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mLoadingDialog.show();
        return mLoadingDialog;
    }

    /**
     * 取消进度dialog
     */
    public static synchronized void cancelDialogForLoading() {
        if (mLoadingDialog != null) {
            try {
                mLoadingDialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Clearing the field in finally means a later show starts fresh even if cancel
                // threw.
                mLoadingDialog = null;
            }
        }
    }

    public Dialog showCustomDialogForLoading(Activity activity) {
        this.initCustomDiaLoading(activity, "加载中...");
        return mCustomLoadingDialog;
    }

    public Dialog showCustomDialogForLoading(Activity activity, String msg) {
        this.initCustomDiaLoading(activity, msg);
        return mCustomLoadingDialog;
    }


    private void initCustomDiaLoading(Activity activity, String msg) {
        View view = LayoutInflater.from(activity).inflate(RUtils.addRInfo(activity, "layout", "fendatro_dialog_loading"), null);
        TextView loadingText = (TextView) view.findViewById(RUtils.addRInfo(activity, "id", "tv_loadview_msg"));
        loadingText.setText(msg);

        // Cancels the dialog this instance showed before, so repeated calls leave at most one
        // visible; the old reference is then overwritten.
        cancelCustomDialogForLoading();
        mCustomLoadingDialog = new Dialog(activity, RUtils.addRInfo(activity, "style", "fendatro_CustomDialog"));
        mCustomLoadingDialog.setCancelable(true);
        mCustomLoadingDialog.setCanceledOnTouchOutside(false);
        mCustomLoadingDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mCustomLoadingDialog.show();
    }

    public void cancelCustomDialogForLoading() {
        if (mCustomLoadingDialog != null) {
            mCustomLoadingDialog.cancel();
        }
    }
}
