/*
 * Template for code-built full-screen dialogs. The constructor gets a window from DialogFactory,
 * wraps the subclass's content view in a BaseDialogLayout and installs it. Back presses go through
 * BaseDialogCallback to onDialogAction. Dismissals go through BaseDialogDismissListener to
 * onDismissed, which drops the context.
 */
package com.lanvelor.fn.common.realname.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public abstract class BaseDialog {
    protected Dialog dialog;
    protected Context context;
    protected FrameLayout contentLayout;
    private View contentView;

    public BaseDialog(Context context) {
        this.context = context;
        this.buildDialog();
    }

    /**
     * Runs from the constructor, so createContentView and createContentParams are called before
     * subclass field initializers run; they must not depend on subclass fields.
     * createContentParams is called only when a view is returned.
     */
    private void buildDialog() {
        this.dialog = DialogFactory.createDialogWithCallback(this.context, new BaseDialogCallback(this));
        this.dialog.setOnDismissListener(new BaseDialogDismissListener(this));
        this.contentLayout = new BaseDialogLayout(this, this.context);
        this.contentView = this.createContentView();
        if (this.contentView != null) {
            this.contentLayout.addView(this.contentView, this.createContentParams());
        }

        this.dialog.setContentView(this.contentLayout);
    }

    protected abstract void onDialogAction();

    protected abstract View createContentView();

    protected abstract FrameLayout.LayoutParams createContentParams();

    public void show() {
        if (this.dialog != null) {
            this.dialog.show();
        }

    }

    /**
     * Dismisses only a dialog that is showing, then sets it to null, so later show calls do
     * nothing.
     */
    public void dismiss() {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }

        this.dialog = null;
    }

    public boolean isShowing() {
        return this.dialog != null && this.dialog.isShowing();
    }

    protected void onDismissed() {
        this.context = null;
    }
}
