/*
 * A linear layout that always measures itself as a square whose side is the screen's shorter
 * dimension, whatever size its parent offers.
 */
package com.fendatro.sdk.login;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.fendatro.sdk.utils.RUtils;

public class LoginBaseView extends LinearLayout {



    public LoginBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LoginBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginBaseView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The children are measured first, and then the result is replaced with the square size.
        // For example, a 1080x1920 screen gives 1080x1080 in either orientation.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (RUtils.getScreenWidth(getContext()) > RUtils.getScreenHeight(getContext())) {
            setMeasuredDimension((int) RUtils.getScreenHeight(getContext()), (int) RUtils.getScreenHeight(getContext()));
        } else {
            setMeasuredDimension((int) RUtils.getScreenWidth(getContext()), (int) RUtils.getScreenWidth(getContext()));
        }
    }
}
