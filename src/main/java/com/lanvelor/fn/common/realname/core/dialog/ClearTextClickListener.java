/*
 * On click, replaces the given field's text with an empty string, which also fires that field's
 * text watchers.
 */
package com.lanvelor.fn.common.realname.core.dialog;

import android.view.View;
import android.widget.EditText;

class ClearTextClickListener implements View.OnClickListener {
    final RealNameDialog owner;
    final EditText inputField;

    ClearTextClickListener(RealNameDialog owner, EditText inputField) {
        this.owner = owner;
        this.inputField = inputField;
    }

    @Override
    public void onClick(View view) {
        this.inputField.setText("");
    }
}
