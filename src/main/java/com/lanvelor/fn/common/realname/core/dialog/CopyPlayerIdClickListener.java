/*
 * Copies the configured player id to the system clipboard and shows a long toast confirming the
 * copy.
 */
package com.lanvelor.fn.common.realname.core.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.lanvelor.fn.common.realname.core.RealNameController;

class CopyPlayerIdClickListener implements View.OnClickListener {
    final RealNameDialog owner;

    CopyPlayerIdClickListener(RealNameDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // "clipboard" is the value of Context.CLIPBOARD_SERVICE.
        ClipboardManager clipboard = (ClipboardManager)this.owner.getContext().getSystemService("clipboard");
        ClipData clipData = ClipData.newPlainText("playerId", RealNameController.getInstance().getConfig().playerInfo.playerId);
        // When no clipboard service is returned, nothing is copied and no toast is shown.
        if (clipboard != null) {
            clipboard.setPrimaryClip(clipData);
            Toast.makeText(this.owner.getContext(), "已复制", Toast.LENGTH_LONG).show();
        }

    }
}
