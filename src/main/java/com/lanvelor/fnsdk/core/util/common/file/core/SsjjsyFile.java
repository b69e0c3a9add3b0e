/*
 * Public entry point for creating and locating a file. At construction it picks the scoped-storage
 * or unscoped-storage implementation according to FNFileUtils.isOpenScopeStorage, and every later
 * call is delegated to that one object. The choice is fixed for the life of the instance. Any
 * SsjjFileException thrown while the chosen implementation prepares its path escapes from the
 * constructor.
 */
package com.lanvelor.fnsdk.core.util.common.file.core;

import android.content.Context;
import android.net.Uri;

import com.lanvelor.fnsdk.core.util.common.exception.file.SsjjFileException;
import com.lanvelor.fnsdk.core.util.common.file.FNFileUtils;
import com.lanvelor.fnsdk.core.util.common.file.core.enums.SsjjsyFileTypeEnum;

/**
 * 文件读写操作类
 */
public class SsjjsyFile {

    public static final String TAG = "SsjjsyFile";

    private Context context;

    private SsjjsyBaseFile baseFile;


    /**
     * 创建对象
     *
     * @param context  上下文环境
     * @param filePath 文件名称
     */
    public SsjjsyFile(Context context, String filePath) throws SsjjFileException {
        this.context = context;
        baseFile = initBaseFile(context, filePath);
    }

    /**
     * 创建对象
     *
     * @param context  上下文环境
     * @param filePath 文件名称
     * @param fileType 文件类型
     */
    public SsjjsyFile(Context context, String filePath, SsjjsyFileTypeEnum fileType) throws SsjjFileException {
        this.context = context;
        baseFile = initBaseFile(context, filePath, fileType);
    }

    /**
     * Sets the field as well as returning it, so the constructor's own assignment stores the same
     * object again.
     */
    private SsjjsyBaseFile initBaseFile(Context context, String filePath) throws SsjjFileException {
        baseFile = FNFileUtils.isOpenScopeStorage(context)
                ? new ScopeStorageFile(context, filePath)
                : new UnScopeStorageFile(context, filePath);
        return baseFile;
    }

    private SsjjsyBaseFile initBaseFile(Context context, String filePath, SsjjsyFileTypeEnum fileType) throws SsjjFileException {
        baseFile = FNFileUtils.isOpenScopeStorage(context)
                ? new ScopeStorageFile(context, filePath, fileType)
                : new UnScopeStorageFile(context, filePath, fileType);
        return baseFile;
    }


    /**
     * 创建文件
     */
    public boolean createFile() {
        // The boolean comes straight from the chosen implementation's ensureFile.
        return baseFile.ensureFile();
    }

    /**
     * 创建文件返回uri
     */
    public Uri createFileForUri() {
        // Tries to create a missing file first, but hands back the URI even if that attempt fails.
        return baseFile.getCreatedFileUri();
    }


    /**
     * 获得文件 Uri
     */
    public Uri getFileUri() {
        return baseFile.getUri();
    }

    /**
     * @return 返回文件的 绝对路径
     */
    public String getTransformAbsolutePath() {
        // Also writes the path to the info log on every call.
        return baseFile.getAbsolutePath();
    }


    /**
     * 查询文件是否存在
     */
    public boolean isExist() {
        // Checks the path fixed during construction, so a file created or deleted elsewhere later
        // is seen on the next call.
        return baseFile.isFileExist();
    }

}
