/*
 * Clickable text span that calls RealNameController's showKefu when tapped.
 */
package com.lanvelor.fn.common.realname.core.dialog;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lanvelor.fn.common.realname.core.RealNameController;

class ClickableLinkSpan extends ClickableSpan {
    final RealNameDialog owner;

    ClickableLinkSpan(RealNameDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        RealNameController.getInstance().showKefu();
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        // Because super is not called, this fixed color with no underline replaces the default
        // link color and underline.
        paint.setColor(-12285238);
        paint.setUnderlineText(false);
    }
}
