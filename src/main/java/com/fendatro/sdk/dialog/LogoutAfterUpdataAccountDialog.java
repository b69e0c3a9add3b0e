/*
 * Shows a non-cancelable notice after an account update that counts down from 3 and then logs the
 * user out, either when the countdown ends or when the back-to-login text is tapped. A Timer
 * thread ticks every second but hands each tick to the UI thread through post, so cnt and the
 * views are only changed there. Both exits call the optional LogOutListern first, then API logout,
 * then dismiss. onDestroyView cancels and nulls the timer, and a tick that was already posted
 * checks for that null and does nothing.
 */
package com.fendatro.sdk.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.fendatro.sdk.API;
import com.fendatro.sdk.dialog.callback.LogOutListern;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.utils.RUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 退出登录对话框：账户更新之后倒计时返回登录
 */

public class LogoutAfterUpdataAccountDialog extends BaseDialogFragment {

    /**
     * Created with the dialog and set to null in onDestroyView; that null is what tells a late
     * posted tick to return without touching the views.
     */
    private Timer timer = new Timer();

    /**
     * Seconds left on the label; each tick shows the current value and then decrements it.
     */
    private int cnt = 3;

    private TextView fendatro_tv_back_login;

    private TextView fendatro_tv_back_login_notify;
    private String backLoginNotifyText;
    private LogOutListern logOutListern;

    public void setBackLoginNotifyText(String backLoginNotifyText) {
        this.backLoginNotifyText = backLoginNotifyText;
    }

    public void setLogOutListern(LogOutListern logOutListern) {
        this.logOutListern = logOutListern;
    }

    @Override
    public String getLayoutId() {
        return "fendatro_dialog_logout_afterupdataaccount";
    }

    @Override
    public void initView(View view) {
        fendatro_tv_back_login = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_back_login"));
        fendatro_tv_back_login_notify = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_back_login_notify"));
        // Shows 3 before the first tick lands, so the label is not empty while the timer starts.
        fendatro_tv_back_login.setText("返回登录(" + cnt + "s)");
        try {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    fendatro_tv_back_login.post(new Runnable() {
                        @Override
                        public void run() {
                            if (timer == null) {
                                return;
                            }
                            // With cnt starting at 3, ticks at 0, 1, 2 and 3 seconds show 3, 2, 1
                            // and 0, and the tick at 4 seconds finds cnt at -1 and logs out.
                            // Cancelling the timer stops any further ticks from repeating the
                            // logout.
                            if (cnt < 0) {
                                cnt = 3;
                                timer.cancel();
                                if (logOutListern != null) {
                                    logOutListern.logOut();
                                }
                                API.getInstance().logout((Activity) BaseInfo.gContext);
                                dismissAllowingStateLoss();
                                return;
                            }
                            fendatro_tv_back_login.setText("返回登录(" + cnt + "s)");
                            cnt--;
                        }
                    });
                }
            }, 0, 1000);
        } catch (Exception e) {
            e.printStackTrace();
            dismissAllowingStateLoss();
        }

        setCancelable(false);

        // The notify view keeps its layout text unless setBackLoginNotifyText was given a
        // non-empty string before the view was built.
        if (!TextUtils.isEmpty(backLoginNotifyText))
            fendatro_tv_back_login_notify.setText(backLoginNotifyText);

        fendatro_tv_back_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (logOutListern != null) {
                    logOutListern.logOut();
                }
                API.getInstance().logout((Activity) BaseInfo.gContext);
                dismissAllowingStateLoss();
                // Cancelling here stops the countdown from running a second logout after the tap
                // has already done one.
                if (timer != null) {
                    timer.cancel();
                }
            }
        });
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dmDisplayMetrics = new DisplayMetrics();
        // Sizes the dialog from the longer screen side in either orientation: on a 1920x1080
        // landscape screen or a 1080x1920 portrait one, the window is 864 by 672 pixels.
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dmDisplayMetrics);
        if (getDialog() != null && getDialog().getWindow() != null) {
            if (dmDisplayMetrics.widthPixels > dmDisplayMetrics.heightPixels) {
                getDialog().getWindow().setLayout((int) (dmDisplayMetrics.widthPixels * 0.45),
                        (int) (dmDisplayMetrics.widthPixels * 0.35));
            } else {
                getDialog().getWindow().setLayout((int) (dmDisplayMetrics.heightPixels * 0.45),
                        (int) (dmDisplayMetrics.heightPixels * 0.35));
            }
        }
    }

}
