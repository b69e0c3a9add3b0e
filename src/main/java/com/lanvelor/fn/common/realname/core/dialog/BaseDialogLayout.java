/*
 * Root frame of a BaseDialog. Each time its window gains focus, it sets the window back to
 * MATCH_PARENT width and height, which keeps the dialog full screen.
 */
package com.lanvelor.fn.common.realname.core.dialog;

import android.content.Context;
import android.view.WindowManager;
import android.widget.FrameLayout;

class BaseDialogLayout extends FrameLayout {
    final BaseDialog owner;

    BaseDialogLayout(BaseDialog owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Skips once dismiss has set the dialog to null. -1 is MATCH_PARENT.
        if (hasFocus && this.owner.dialog != null) {
            WindowManager.LayoutParams attributes = this.owner.dialog.getWindow().getAttributes();
            attributes.width = -1;
            attributes.height = -1;
            this.owner.dialog.getWindow().setAttributes(attributes);
        }

    }
}
