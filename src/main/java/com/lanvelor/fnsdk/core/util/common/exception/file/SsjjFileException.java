/*
 * Checked exception for file handling that carries an int code beside its message;
 * ScopeStorageFile throws it with CODE_FILE_PATH_ILLEGAL or CODE_FILE_TYPE_NULL, the same values
 * ExceptionConfig declares.
 */
package com.lanvelor.fnsdk.core.util.common.exception.file;

public class SsjjFileException extends Exception {
    protected int exceptionCode = 0;

    // 文件路径非法
    public static final int CODE_FILE_PATH_ILLEGAL = 10000;
    public static final String MSG_FILE_PATH_ILLEGAL = "File path is illegal!";

    // 文件类型为空
    public static final int CODE_FILE_TYPE_NULL = 20001;
    public static final String MSG_FILE_TYPE_NULL = "File Type is null!";

    public SsjjFileException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    /**
     * A message-only exception keeps exceptionCode at 0.
     */
    public SsjjFileException(String detailMessage) {
        super(detailMessage);
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
