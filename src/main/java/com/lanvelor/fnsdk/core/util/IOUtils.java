package com.lanvelor.fnsdk.core.util;

import java.io.Closeable;

public final class IOUtils {

    private IOUtils() {
    }

    /**
     * 关闭流，忽略异常
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable ignored) {
        }
    }
}
