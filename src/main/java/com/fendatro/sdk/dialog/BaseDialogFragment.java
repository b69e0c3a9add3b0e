/*
 * Base for SDK dialogs: onAttach stores the host activity, onCreateView uses it to resolve the
 * subclass's layout name through RUtils, inflates it, makes the window untitled, transparent and
 * centred, then passes the view to initView. onStart later sizes the window from the screen
 * metrics. Subclasses may call onInflateFinishReport to send one report after the first layout.
 */
package com.fendatro.sdk.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import com.fendatro.logreport.LogReportUtils;
import com.fendatro.sdk.utils.RUtils;

/**
 * Custom DialogFragment
 */

public abstract class BaseDialogFragment  extends DialogFragment {
    public Activity mContext;
    protected static final float ALPHA = 1.0F;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onCreateView reads mContext to resolve the layout id, so it must be set here first.
        mContext = activity;
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        View mView = inflater.inflate(RUtils.addRInfo(mContext, "layout", getLayoutId()),container);


        /*
          设置对话框背景为透明
         */
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题

        /*
          设置窗口弹框居中，去掉边框
         */
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = lp.height;
        window.setAttributes(lp);
        initView(mView);
        return mView;
    }

    /**
     * 设置子view的layoutID
     *
     * @return
     */
    public abstract String getLayoutId();

    /**
     * 对于子view要做特别处理，可以回调此方法进行设置。
     *
     * @param mView
     */
    public abstract void initView(View mView);

    /**
     * 布局显示完成后上报一次
     */
    protected void onInflateFinishReport(final View view, final String code) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener before reporting makes the report fire only on the first
                // global layout, not on later relayouts.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                LogReportUtils.getDefault().onReportInterval(code);
            }
        });
    }



    @Override
    public void onStart() {
        super.onStart();
        //返回屏幕的绝对尺寸
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // onStart runs after onCreateView, so this size replaces the MATCH_PARENT by WRAP_CONTENT
        // layout set there. For a 1920x1080 landscape screen, 40% of each side gives 768x432.
        if (dm.widthPixels > dm.heightPixels) {
            getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.4), (int) (dm.heightPixels * 0.4));
        } else {
            // For a 1080x1920 portrait screen, 70% of the width and 22.5% of the height give
            // 756x432.
            getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.7), (int) (dm.heightPixels * 0.225));
        }
    }
}
