/*
 * Keeps a WebView sized to its window while the soft keyboard opens and closes. assistActivity
 * registers a layout listener on the WebView, and every layout pass calls adjustForSoftInput,
 * which compares the window's visible height with the last one seen. lastVisibleHeight is the only
 * state carried between passes.
 */
package com.lanvelor.fnsdk.core.util.common;

import android.app.Activity;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.lanvelor.fnsdk.core.util.common.phone.AppUtils;

public class AndroidBug5497Workaround {

	    // To use this class, invoke assistActivity() with the Activity and the WebView to keep resized.

	    private int lastVisibleHeight;
	    private ViewGroup.LayoutParams layoutParams;
	    private WebView webView;

	    private AndroidBug5497Workaround(Activity activity, WebView webView) {
	        this.webView = webView;
	        webView.getViewTreeObserver().addOnGlobalLayoutListener(new WorkaroundLayoutListener(this, activity));
	        layoutParams = webView.getLayoutParams();
	    }

	    /**
	     * lastVisibleHeight starts at 0, so the first pass always resizes. When the keyboard is
	     * showing, the WebView scrolls by the height change: visible 1800 to 1100 scrolls 700
	     * pixels. The stored height updates either way.
	     */
	    final void adjustForSoftInput(Activity activity) {
	        int visibleHeight = getVisibleHeight(activity);
	        if (visibleHeight != lastVisibleHeight) {
	            int rootViewHeight = webView.getRootView().getHeight();
	            layoutParams.height = rootViewHeight;
	            webView.requestLayout();
				
	            if (AppUtils.isSoftShowing(activity))
	            {
	            	 int heightDiff = Math.abs(visibleHeight - lastVisibleHeight);
		             webView.scrollBy(0, heightDiff);
	            }
	            
	            lastVisibleHeight = visibleHeight;
	        }
	    }

	    public static void assistActivity(Activity activity, WebView webView) {
	        new AndroidBug5497Workaround(activity, webView);
	    }

	  
	    private int getVisibleHeight(Activity activity) {
	        Rect visibleFrame = new Rect();
	        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
	        content.getWindowVisibleDisplayFrame(visibleFrame);
	        return visibleFrame.bottom - visibleFrame.top;
	    }

}
