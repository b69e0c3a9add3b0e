/*
 * Shows the clear icon once the field holds any text and hides it when the text becomes empty.
 * Only afterTextChanged does any work.
 */
package com.lanvelor.fn.common.realname.core.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

class ClearIconWatcher implements TextWatcher {
    final RealNameDialog owner;
    final ImageView clearIcon;

    ClearIconWatcher(RealNameDialog owner, ImageView clearIcon) {
        this.owner = owner;
        this.clearIcon = clearIcon;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        ImageView icon;
        // Example: typing one character gives length 1 and shows the icon. Using INVISIBLE on
        // empty text keeps the icon's layout space.
        if (editable.toString().length() > 0) {
            icon = this.clearIcon;
            icon.setVisibility(View.VISIBLE);
        } else {
            icon = this.clearIcon;
            icon.setVisibility(View.INVISIBLE);
        }

    }
}
