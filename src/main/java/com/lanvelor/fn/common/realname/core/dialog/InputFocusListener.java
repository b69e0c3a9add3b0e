/*
 * Restyles the given container on every focus change of the view it listens to, using the owner's
 * createInputBarBackground with the new focus state.
 */
package com.lanvelor.fn.common.realname.core.dialog;

import android.view.View;
import android.widget.LinearLayout;

class InputFocusListener implements View.OnFocusChangeListener {
    final RealNameDialog owner;
    final LinearLayout container;

    InputFocusListener(RealNameDialog owner, LinearLayout container) {
        this.owner = owner;
        this.container = container;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        this.container.setBackgroundDrawable(this.owner.createInputBarBackground(hasFocus));
    }
}
