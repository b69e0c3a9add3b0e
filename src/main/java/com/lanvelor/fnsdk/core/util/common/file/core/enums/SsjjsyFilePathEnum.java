/*
 * Defines four integer codes for private storage locations, one files kind and one cache kind each
 * for external and internal storage. They are numbered 0 to 3 and can be read only through the
 * static getters.
 */
package com.lanvelor.fnsdk.core.util.common.file.core.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SsjjsyFilePathEnum {

    /**
     * SOURCE retention means the compiler discards this annotation, so it is never present at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SsjjsyFilePathEnums {
    }

    /**
     * 外部私有文件目录的路径类型
     */
    public static int getPathExternalPrivateFile() {
        return PATH_EXTERNAL_PRIVATE_FILE;
    }

    /**
     * 外部私有缓存目录的路径类型
     */
    public static int getPathExternalPrivateCache() {
        return PATH_EXTERNAL_PRIVATE_CACHE;
    }

    /**
     * 内部私有文件目录的路径类型
     */
    public static int getPathInternalPrivateFile() {
        return PATH_INTERNAL_PRIVATE_FILE;
    }

    /**
     * 内部私有缓存目录的路径类型
     */
    public static int getPathInternalPrivateCache() {
        return PATH_INTERNAL_PRIVATE_CACHE;
    }

    /**
     * 私有文件
     */
    private static final int PATH_EXTERNAL_PRIVATE_FILE = 0;


    /**
     * 私有缓存文件
     */
    private static final int PATH_EXTERNAL_PRIVATE_CACHE = 1;


    private static final int PATH_INTERNAL_PRIVATE_FILE = 2;


    private static final int PATH_INTERNAL_PRIVATE_CACHE = 3;

}
