/*
 * Forwards each global layout pass of the view tree it is registered on to
 * AndroidBug5497Workaround.adjustForSoftInput, passing the activity captured at construction.
 */
package com.lanvelor.fnsdk.core.util.common;

import android.app.Activity;
import android.view.ViewTreeObserver;

class WorkaroundLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final AndroidBug5497Workaround workaround;
    final Activity activity;

    WorkaroundLayoutListener(AndroidBug5497Workaround workaround, Activity activity) {
        this.workaround = workaround;
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        workaround.adjustForSoftInput(activity);
    }

}
