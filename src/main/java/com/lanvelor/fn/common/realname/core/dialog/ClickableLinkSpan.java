package com.lanvelor.fn.common.realname.core.dialog;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class ClickableLinkSpan extends ClickableSpan {
    final RealNameDialog owner;

    ClickableLinkSpan(RealNameDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.callback.dismiss();
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(-12285238);
        paint.setUnderlineText(false);
    }
}
