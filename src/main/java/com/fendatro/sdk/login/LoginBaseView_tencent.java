/*
 * A linear layout that measures itself as a square whose side is the screen's shorter dimension.
 * This ignores any limits the parent passes in.
 */
package com.fendatro.sdk.login;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.fendatro.sdk.utils.RUtils;

public class LoginBaseView_tencent extends LinearLayout {



    public LoginBaseView_tencent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LoginBaseView_tencent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginBaseView_tencent(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call still measures the children against the real specs before the override.
        // For example, a 2400x1080 landscape screen yields 1080x1080.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (RUtils.getScreenWidth(getContext()) > RUtils.getScreenHeight(getContext())) {
            setMeasuredDimension((int) RUtils.getScreenHeight(getContext()), (int) RUtils.getScreenHeight(getContext()));
        } else {
            setMeasuredDimension((int) RUtils.getScreenWidth(getContext()), (int) RUtils.getScreenWidth(getContext()));
        }
    }
}
