package com.lanvelor.fn.common.realname.core.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;

import com.lanvelor.fn.common.realname.RealNameManager;
import com.lanvelor.fn.common.realname.core.StyleConfig;

import java.io.InputStream;

/**
 * 屏幕尺寸、dp换算和图片加载.
 * 默认图片在 res/drawable, 主题图片在与 style.ini 相同的 assets 目录.
 */
public class ScreenUtils {
    public static int screenWidth;
    public static int screenHeight;
    private static float density = 1.0F;
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        density = metrics.density;
    }

    public static int dp(float value) {
        return Math.round(value * density);
    }

    public static int dpToPx(float value) {
        return dp(value);
    }

    /** 默认图片, 没有时返回null */
    public static Drawable getDrawable(String name) {
        if (context == null) {
            return null;
        }
        int id = context.getResources().getIdentifier(name.replace(".png", ""), "drawable", context.getPackageName());
        return id == 0 ? null : context.getDrawable(id);
    }

    /** 主题图片, 没有时返回null */
    public static Drawable getDrawable(int theme, String name) {
        if (context == null) {
            return null;
        }
        String dir = RealNameManager.getInstance().getType() == 1 ? "fnres/realnameui" : "base/res";
        InputStream is = StyleConfig.openAsset(context, dir + theme + "/" + name);
        if (is == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        try {
            is.close();
        } catch (Exception e) {
        }
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    public static Drawable loadDrawable(String name) {
        return getDrawable(name);
    }

    public static Drawable combine(Drawable normal, Drawable pressed) {
        return createStateDrawable(normal, pressed);
    }

    public static Drawable createStateDrawable(Drawable normal, Drawable pressed) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        drawable.addState(new int[]{}, normal);
        return drawable;
    }
}
