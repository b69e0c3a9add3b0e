/*
 * Constants pairing numeric error codes with messages for a missing file type and an illegal file
 * path.
 */
package com.lanvelor.fnsdk.core.util.common.exception;

public class ExceptionConfig {
    // 文件类型为空
    public static final int CODE_FILE_TYPE_NULL = 20001;
    public static final String MSG_FILE_TYPE_NULL = "File Type is null!";

    // 文件路径非法
    public static final int CODE_FILE_PATH_ILLEGAL = 10000;
    public static final String MSG_FILE_PATH_ILLEGAL = "File path is illegal!";
}
