package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

/** The FN splash screen: the game's splash image (drawable unity_static_splash) over the activity for a short time. */
public class SsjjFNSplashManager {
    public static void showSplash(Activity activity) {
        final ImageView splash = new ImageView(activity);
        splash.setImageResource(activity.getResources().getIdentifier("unity_static_splash", "drawable", activity.getPackageName()));
        splash.setScaleType(ImageView.ScaleType.FIT_XY);
        activity.addContentView(splash, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ((ViewGroup) splash.getParent()).removeView(splash);
            }
        }, 2000);
    }
}
