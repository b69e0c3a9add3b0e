/*
 * Supplies UI drawables and colors, preferring a platform-specific style chosen by the
 * PLAT_UI_TYPE integer in the app's manifest metadata. Call init before any lookup, since it sets
 * the platform type, sets up ScreenUtils and loads the StyleConfig for that type. A type of 0
 * means no platform styling, so lookups use the base resource or the caller's default.
 */
package com.lanvelor.fn.common.realname.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.lanvelor.fn.common.realname.core.dialog.ScreenUtils;

public class ResourceManager {
    private static ResourceManager instance = new ResourceManager();

    public static ResourceManager getInstance() {
        return instance;
    }

    private ResourceManager() {
    }

    /**
     * Stays 0 until init reads the metadata, and also stays 0 if that read fails.
     */
    private int platformType;
    private StyleConfig styleConfig = new StyleConfig();

    public Drawable getDrawable(String key) {
        if(platformType == 0) {
            return ScreenUtils.getDrawable(key);
        }
        Drawable drawable = ScreenUtils.getDrawable(platformType, key);
        //若平台样式资源使用基础样式资源不生效时，使用默认资源
        if (drawable == null) {
            drawable = ScreenUtils.getDrawable(key);
        }
        return drawable;
    }


    /**
     * Unlike the one-argument version, type 0 or a missing platform resource gives defDrawable
     * rather than the base resource.
     */
    public Drawable getDrawable(String key, Drawable defDrawable) {
        if(platformType == 0) {
            return defDrawable;
        }

        Drawable drawable = ScreenUtils.getDrawable(platformType, key);
        if (drawable == null) {
            drawable = defDrawable;
        }
        return drawable;
    }

    public Drawable getCombinedDrawable(String bgKey, String frontKey, Drawable defDrawable) {
        if(platformType == 0) {
            return defDrawable;
        }
        Drawable bgDrawable = ScreenUtils.getDrawable(platformType, bgKey);
        Drawable frontDrawable = ScreenUtils.getDrawable(platformType, frontKey);
        // Both layers must exist, otherwise the default is returned instead of drawing a single
        // layer.
        if (bgDrawable == null || frontDrawable == null)
        {
            return defDrawable;
        }
        return ScreenUtils.combine(bgDrawable, frontDrawable);
    }


    boolean initialized = false;
    public void init(Context context) {
        if(!initialized) {
            ApplicationInfo appInfo;
            try {
                PackageManager pm = context.getPackageManager();
                appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                try{
                    // metaData is null when the manifest declares none, so getInt throws and the
                    // catch leaves the type at 0.
                    platformType = appInfo.metaData.getInt("PLAT_UI_TYPE", 0);
                }catch (Exception e){
                    e.printStackTrace();
                }
            } catch (Exception e) {
            }
        }
        // Runs on every init call, so styles are reloaded with the current type.
        ScreenUtils.init(context);
        styleConfig.load(context, platformType);
    }

    public int getColor(String key) {
        return styleConfig.getColor(key);
    }

}
