package com.fendatro.sdk.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.fendatro.sdk.utils.RUtils;

/**
 * Custom PopupWindow：子类设置好参数后调用initData加载布局
 */
public abstract class BasePopupWindow extends PopupWindow {
    protected Activity activity;

    public BasePopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    protected void initData() {
        View view = LayoutInflater.from(activity).inflate(RUtils.addRInfo(activity, "layout", getLayoutId()), null);
        setContentView(view);
        initView(view);
    }

    /**
     * 设置子view的layoutID
     */
    public abstract String getLayoutId();

    public abstract void initView(View view);
}
