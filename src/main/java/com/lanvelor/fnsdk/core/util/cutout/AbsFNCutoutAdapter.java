/*
 * Base for display-cutout handling. On Android P and later, the shared displayCutout cache is
 * filled from the window's first cutout bounding rect, either in onAttachedToWindow or during
 * superHasCutout. Once the cache is flagged, superHasCutout and superGetCutoutSize answer from it;
 * otherwise they fall back to the subclass hasCutout and getCutoutSize. Listener code 0 means a
 * cutout was found or a change applied, and 1 means none or an unsupported system.
 */
package com.lanvelor.fnsdk.core.util.cutout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;

import java.util.List;

public abstract class AbsFNCutoutAdapter {

    /**
     * Cached cutout data. All fields stay false or zero until updateCutoutRects sees a non-empty
     * rect list.
     */
    public class FNDisplayCutout {
        public boolean isDisplayCutout = false;
        public int displayCutoutHeight = 0;
        public int displayCutoutwidth = 0;
        public int displayCutoutCount = 0;
        public int displayCutoutLeft = 0;
        public int displayCutoutTop = 0;
    }

    private boolean attached = false;

    FNDisplayCutout displayCutout = new FNDisplayCutout();

    public FNDisplayCutout getFnDisplayCutout() {
        return displayCutout;
    }

    /**
     * Posts the subclass adaptCutout through runOnUiThread, which runs it at once when already on
     * the UI thread.
     */
    public void superAdaptCutout(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adaptCutout(activity);
            }
        });
    }

    public int[] superGetCutoutSize(Activity activity) {
        // With a cached rect of width 280 and height 90 this returns {280, 90}; without one the
        // subclass computes the size.
        if(displayCutout.isDisplayCutout){
            return new int[]{displayCutout.displayCutoutwidth, displayCutout.displayCutoutHeight};
        }
        return getCutoutSize(activity);
    }

    public void onAttachedToWindow(Activity context){
        LogUtil.i( "===onAttachedToWindow===");
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                // getRootWindowInsets is null before the decor view is attached, and in that case
                // the cache is left unchanged.
                WindowInsets windowInsets = context.getWindow().getDecorView().getRootWindowInsets();
                if (windowInsets != null) {
                    DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                    if (displayCutout != null) {
                        List<Rect> rectList = displayCutout.getBoundingRects();
                        updateCutoutRects(rectList);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        attached = true;
    }

    /**
     * A cached cutout answers 0 at once. On P and later the insets are read; if they are not
     * available yet, the check is handed to AttachStateListener. Otherwise the cache is updated
     * and, if it is still empty, the subclass hasCutout decides. Below P, or after a Throwable on
     * the P path, hasCutout decides directly.
     */
    public void superHasCutout(final Activity activity, final SsjjFNListener listener) {
        if(displayCutout.isDisplayCutout){
            LogUtil.i( "=已经在生命周期中提前判断，直接返回=");
            if (listener != null){
                listener.onCallback(0, "", new SsjjFNParams());
            }
            return;
        }

        boolean hasCutout = false;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            try {
                LogUtil.i( "==用统一的判断接口==");
                View rootView = activity.getWindow().getDecorView();
                final WindowInsets windowInsets = rootView.getRootWindowInsets();//获取到Window的WindowInsets
                if (windowInsets == null) {
                    LogUtil.i( "调用时间在onAttachedToWindow之前，设置监听获取");
                    // AttachStateListener receives this adapter, the listener and the activity,
                    // and this method returns without calling back.
                    rootView.addOnAttachStateChangeListener(new AttachStateListener(this, listener, activity));
                    return;
                }
                // 获取刘海屏操作主类
                final DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                if (displayCutout != null) {
                    List<Rect> rectList = displayCutout.getBoundingRects();
                    updateCutoutRects(rectList);

                    // "this." is required because the local DisplayCutout named displayCutout
                    // shadows the cache field.
                    if(this.displayCutout.isDisplayCutout){
                        if (listener != null){
                            listener.onCallback(0, "", new SsjjFNParams());
                        }
                        return;
                    }else{
                        //统一接口没有得到刘海区域，通过厂商的方案判断
                        if (listener != null){
                            // The subclass check runs only when a listener is given; with a null
                            // listener nothing is evaluated.
                            hasCutout = hasCutout(activity);
                            listener.onCallback(hasCutout?0:1, "", new SsjjFNParams());
                        }
                        return;
                    }
                }
                // displayCutout为空时，再通过厂商的方式判断
                if (listener != null){
                    hasCutout = hasCutout(activity);
                    listener.onCallback(hasCutout?0:1, "", new SsjjFNParams());
                }
                return;
            } catch (Throwable e) {
                e.printStackTrace();
                LogUtil.i( "==统一判断报错，用产商的==");
            }

            // Reached only when the P path threw before returning.
            if (listener != null){
                hasCutout = hasCutout(activity);
                listener.onCallback(hasCutout?0:1, "", new SsjjFNParams());
            }
        }else{
            LogUtil.i( "==9.0以下系统，用产商的判断方案==");

            if (listener != null){
                hasCutout = hasCutout(activity);
                listener.onCallback(hasCutout?0:1, "", new SsjjFNParams());
            }
        }
    }

    /**
     * On P and later, forbids drawing into the cutout area and reports 0. Below P the layout mode
     * is untouched and 1 is reported. Both branches then clear FLAG_LAYOUT_NO_LIMITS.
     */
    public void unAdapteCutout(final Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    Window window = activity.getWindow();
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
                    window.setAttributes(lp);
                    if (listener != null){
                        listener.onCallback(0, "", new SsjjFNParams());
                    }
                }else {
                    if (listener != null){
                        listener.onCallback(1, "", new SsjjFNParams());
                    }
                }
                if(activity != null && activity.getWindow() !=null){
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                }
            }
        });
    }

    public abstract boolean hasCutout(Activity activity);
    public abstract int[] getCutoutSize(Activity activity);
    public abstract void adaptCutout(Activity activity);

    //这个方法可以拿到手机顶部状态栏的高度
    public int getStatusBarHeight(Context context) {
        int result = 0;
        // getIdentifier returns 0 when the framework has no such dimension, so the result stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Only the first rect's geometry is kept, while displayCutoutCount records how many rects
     * there are. With two rects, for example, the count is 2 and the size comes from the first. A
     * null or empty list leaves the cache as it was, and nothing in this class clears
     * isDisplayCutout once it is set.
     */
    private void updateCutoutRects(List<Rect> rectList){
        if(rectList == null || rectList.size() <= 0){
            return;
        }
        displayCutout.displayCutoutCount = rectList.size();
        displayCutout.isDisplayCutout = true;
        displayCutout.displayCutoutHeight = rectList.get(0).height();
        displayCutout.displayCutoutwidth = rectList.get(0).width();
        displayCutout.displayCutoutLeft = rectList.get(0).left;
        displayCutout.displayCutoutTop = rectList.get(0).top;
        Rect rect = rectList.get(0);
        LogUtil.i("height:"+rect.height()+" width:"+rect.width()+" left:"+rect.left+" right:"+rect.right+" top:"+rect.top+" bottom:"+rect.bottom);
    }
}
