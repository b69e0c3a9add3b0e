/*
 * Creates full-screen, untitled dialogs of type BackAwareDialog with a transparent background. An
 * optional callback takes over the back key, and a touch outside the content cancels the dialog.
 */
package com.lanvelor.fn.common.realname.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;

public class DialogFactory {
    private static ArrayList<Dialog> dialogs = new ArrayList<>();

    public static Dialog createDialog(Context context) {
        // A null callback keeps the platform's default back behavior.
        return createDialogWithCallback(context, (DialogCallback)null);
    }

    public static Dialog createDialogWithCallback(Context context, DialogCallback callback) {
        Dialog dialog = new BackAwareDialog(context, 0, callback);
        ScreenUtils.init(context);
        Window window = dialog.getWindow();
        // FEATURE_NO_TITLE (1) must be requested before the caller's later setContentView. 1024 is
        // FLAG_FULLSCREEN, and -1 width and height mean MATCH_PARENT.
        dialog.requestWindowFeature(1);
        window.setFlags(1024, 1024);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = -1;
        attributes.height = -1;
        attributes.gravity = 17;
        attributes.horizontalMargin = 0.0F;
        attributes.verticalMargin = 0.0F;
        attributes.horizontalWeight = 0.0F;
        attributes.verticalWeight = 0.0F;
        attributes.alpha = 1.0F;
        window.setAttributes(attributes);
        window.setBackgroundDrawable(null);
        dialog.onWindowAttributesChanged(attributes);
        // Unlike AntiAddictionDialog, a touch outside the content cancels and dismisses these
        // dialogs.
        dialog.setCanceledOnTouchOutside(true);
        View decorView = window.getDecorView();
        decorView.setBackgroundColor(0);
        decorView.setPadding(0, 0, 0, 0);
        return dialog;
    }

    public interface DialogCallback {
        void onAction();
    }

}
