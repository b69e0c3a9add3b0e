/*
 * Builds DexClassLoader instances for loading dex code from a path, returning null instead of a
 * loader when a required argument is missing.
 */
package com.lanvelor.fnsdk.core.util.common;

import android.content.Context;

import dalvik.system.DexClassLoader;

public class DexUtil {
    public static DexClassLoader getDexClassLoader(String dexPath,
            String optimizedDirectory, String librarySearchPath,
            ClassLoader parent) {

        // librarySearchPath is not checked and may be null or empty.
        if (StringUtils.isStringEmpty(dexPath)) {
            return null;
        }

        if (StringUtils.isStringEmpty(optimizedDirectory)) {
            return null;
        }

        if (parent == null) {
            return null;
        }

        return new DexClassLoader(dexPath, optimizedDirectory, librarySearchPath, parent);
    }

    /**
     * Fills in the application's native library directory as the library search path and the
     * context's class loader as parent.
     */
    public static DexClassLoader getDexClassLoader(
            Context context,
            String dexPath,
            String optimizedDirectory) {
        return getDexClassLoader(dexPath,
                optimizedDirectory,
                context.getApplicationInfo().nativeLibraryDir,
                context.getClassLoader());
    }
}
