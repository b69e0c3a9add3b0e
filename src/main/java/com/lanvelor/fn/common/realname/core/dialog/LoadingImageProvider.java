/*
 * Singleton, created eagerly, that names the loading-text image to use and picks between two file
 * names by a static flag.
 */
package com.lanvelor.fn.common.realname.core.dialog;

public class LoadingImageProvider {
    private static LoadingImageProvider instance = new LoadingImageProvider();
    private static volatile boolean useAlternateImage  = false;

    private LoadingImageProvider() {
    }

    public static LoadingImageProvider getInstance() {
        return instance;
    }

    public String getLoadingImageName() {
        // false, the initial value, selects the first name. volatile makes a write to the flag
        // visible to other threads on their next call.
        return useAlternateImage
                ? "base_login_loading_text2.png"
                : "base_login_loading_text.png";
    }
}
