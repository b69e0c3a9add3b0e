package com.lanvelor.fnsdk.core.util.permission;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 权限被拒后的提示框：取消 / 去设置
 */
public abstract class GrantDialog extends Dialog {

    private final TextView titleView;
    private final TextView messageView;
    private final Button cancelButton;
    private final Button okButton;

    public GrantDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);

        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        root.addView(titleView);

        messageView = new TextView(context);
        messageView.setPadding(0, padding, 0, padding);
        root.addView(messageView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        cancelButton = new Button(context);
        okButton = new Button(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        buttons.addView(cancelButton, params);
        buttons.addView(okButton, new LinearLayout.LayoutParams(params));
        root.addView(buttons);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickCancel();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickGotoSettings();
            }
        });
        setContentView(root);
    }

    public GrantDialog title(String title) {
        titleView.setText(title);
        return this;
    }

    public GrantDialog message(String message) {
        messageView.setText(message);
        return this;
    }

    public GrantDialog btnCancel(String text) {
        cancelButton.setText(text);
        return this;
    }

    public GrantDialog btnOk(String text) {
        okButton.setText(text);
        return this;
    }

    public abstract void onClickCancel();

    public abstract void onClickGotoSettings();
}
