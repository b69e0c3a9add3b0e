/*
 * Shows the account name and password of a newly registered account and closes itself after a
 * short countdown. startDialog passes the credentials through the fragment arguments, and initView
 * reads them back to fill the hint views. After the first layout, initView calls ScreenshotUtils
 * once and shows a toast saying the screenshot was saved to the album. A Timer counts down on the
 * enter-game button. The bind-phone link, the enter-game button and the close icon each cancel
 * that timer before dismissing, and the bind-phone link first opens BindingPhoneDialog.
 */
package com.fendatro.sdk.dialog;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.statistics.util.ToastUtils;
import com.fendatro.sdk.utils.RUtils;
import com.fendatro.sdk.utils.ScreenshotUtils;

import java.util.Timer;
import java.util.TimerTask;

public class RegisterQuickDialog extends BaseDialogFragment implements View.OnClickListener {
   private static final String ACCOUNTTAG = "account";
   private static final String PSDTAG = "psd";
   private static Activity mActivity;
   private String account;
   /**
    * Countdown value shown on the enter-game button. It runs from 3 down to 0 and is set back to 3
    * when the countdown ends.
    */
   private int cnt = 3;
   private String psd;
   private Timer timer = new Timer();
   private TextView fendatro_account_hint;
   private TextView fendatro_bindphone_afterregsuc;
   private Button fendatro_btn_entergame_afterregsuc;
   private ImageView fendatro_iv_close_dia;
   private TextView fendatro_psd_hint;
   private TextView fendatro_tv_top_title;

   /**
    * Stores the activity in a static field and adds the dialog with commitAllowingStateLoss. The
    * dialog can therefore be added even after the activity has saved its state, where a plain
    * commit would throw IllegalStateException.
    */
   public static void startDialog(Activity context, String account, String psd) {
      mActivity = context;
      Bundle bundle = new Bundle();
      bundle.putString("account", account);
      bundle.putString("psd", psd);
      RegisterQuickDialog giftBagDialog = new RegisterQuickDialog();
      giftBagDialog.setArguments(bundle);
      FragmentManager fm = context.getFragmentManager();
      FragmentTransaction ft = fm.beginTransaction();
      ft.add(giftBagDialog, "giftBagDialog");
      ft.commitAllowingStateLoss();
   }

   public String getLayoutId() {
      return "fendatro_dialog_register_quick";
   }

   public void initView(View view) {
      this.account = this.getArguments().getString("account");
      this.psd = this.getArguments().getString("psd");
      this.fendatro_bindphone_afterregsuc = (TextView)view.findViewById(RUtils.addRInfo("id", "fendatro_bindphone_afterregsuc"));
      this.fendatro_bindphone_afterregsuc.getPaint().setFlags(8);
      this.fendatro_bindphone_afterregsuc.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
            if(RegisterQuickDialog.this.timer != null) {
               RegisterQuickDialog.this.timer.cancel();
            }

            BindingPhoneDialog bindingPhoneDialog = new BindingPhoneDialog();
            bindingPhoneDialog.show(RegisterQuickDialog.this.getFragmentManager(), "bindingPhoneDialog");
            RegisterQuickDialog.this.dismissAllowingStateLoss();
         }
      });
      this.fendatro_btn_entergame_afterregsuc = (Button)view.findViewById(RUtils.addRInfo("id", "fendatro_btn_entergame_afterregsuc"));
      this.fendatro_btn_entergame_afterregsuc.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
            if(RegisterQuickDialog.this.timer != null) {
               RegisterQuickDialog.this.timer.cancel();
            }

            RegisterQuickDialog.this.dismissAllowingStateLoss();
         }
      });
      // The task fires at once and then every second on the Timer's background thread, so each
      // tick posts to the button to touch views on the UI thread. Trace: the button shows (3),
      // (2), (1) and (0) at 0, 1, 2 and 3 seconds, leaving cnt at -1. The tick at 4 seconds resets
      // cnt, cancels the timer and dismisses.
      this.timer.schedule(new TimerTask() {
         public void run() {
            RegisterQuickDialog.this.fendatro_btn_entergame_afterregsuc.post(new Runnable() {
               public void run() {
                  if(RegisterQuickDialog.this.cnt < 0) {
                     RegisterQuickDialog.this.cnt = 3;
                     RegisterQuickDialog.this.timer.cancel();
                     // dismissAllowingStateLoss does not throw if the activity has already saved
                     // its state when this tick arrives.
                     RegisterQuickDialog.this.dismissAllowingStateLoss();
                     return;
                  }
                  RegisterQuickDialog.this.fendatro_btn_entergame_afterregsuc.setText("进入游戏(" + RegisterQuickDialog.this.cnt + ")");
                  RegisterQuickDialog.this.cnt--;
               }
            });

         }
      }, 0L, 1000L);
      this.fendatro_account_hint = (TextView)view.findViewById(RUtils.addRInfo("id", "fendatro_account_hint"));
      this.fendatro_account_hint.setText(this.account);
      this.fendatro_psd_hint = (TextView)view.findViewById(RUtils.addRInfo("id", "fendatro_psd_hint"));
      this.fendatro_psd_hint.setText(this.psd);
      this.fendatro_iv_close_dia = (ImageView)view.findViewById(RUtils.addRInfo("id", "fendatro_iv_close_dia"));
      this.fendatro_iv_close_dia.setOnClickListener(this);
      // Runs after the first global layout, so the dialog's views are laid out when the screenshot
      // is taken. Any exception is caught, including BaseInfo.gContext not being an Activity, and
      // the toast is then skipped.
      this.fendatro_iv_close_dia.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
         public void onGlobalLayout() {
            try {
               ScreenshotUtils.copytocustompicturelib((Activity)BaseInfo.gContext);
               ToastUtils.toastShow(RegisterQuickDialog.this.mContext, "截图已存至相册");
            } catch (Exception e) {
               e.printStackTrace();
            }

            // The removal sits outside the try, so the screenshot is attempted only once even when
            // it throws.
            RegisterQuickDialog.this.fendatro_iv_close_dia.getViewTreeObserver().removeGlobalOnLayoutListener(this);
         }
      });
      this.fendatro_tv_top_title = (TextView)view.findViewById(RUtils.addRInfo("id", "fendatro_tv_top_title"));
   }

   /**
    * Only the close icon uses this listener. Unlike the other two actions, it calls dismiss rather
    * than dismissAllowingStateLoss.
    */
   public void onClick(View v) {
      if(this.timer != null) {
         this.timer.cancel();
      }

      this.dismiss();
   }

   public void onDismiss(DialogInterface dialog) {
      super.onDismiss(dialog);
      if(BaseInfo.gSessionObj.getInfo().getYs_wz_0001() != null && BaseInfo.gSessionObj.getInfo().getYs_wz_0001().getLogin() == 1) {
         ;
      }

   }
}
