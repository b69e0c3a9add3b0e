/*
 * FrameLayout that keeps a reference to its RealNameDialog. Its focus override only calls the
 * superclass, so it lays out like a plain FrameLayout.
 */
package com.lanvelor.fn.common.realname.core.dialog;

import android.content.Context;
import android.widget.FrameLayout;

class ContentFrameLayout extends FrameLayout {
    final RealNameDialog owner;

    ContentFrameLayout(RealNameDialog owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
