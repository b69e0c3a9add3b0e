/*
 * Resolves paths on storage without scoped-storage limits and creates files through java.io.File.
 * prepare() turns a relative path into one under the external storage root and the type's folder,
 * and stores the result as absolutePath. ensureFile creates any missing folders and the file
 * itself, and getUri gives a file URI for the same path.
 */
package com.lanvelor.fnsdk.core.util.common.file.core;

import android.content.Context;
import android.net.Uri;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.util.StringUtil;
import com.lanvelor.fnsdk.core.util.common.exception.file.SsjjFileException;
import com.lanvelor.fnsdk.core.util.common.file.FNFilePathUtils;
import com.lanvelor.fnsdk.core.util.common.file.core.enums.SsjjsyFileTypeEnum;

import java.io.File;

public class UnScopeStorageFile extends SsjjsyBaseFile {


    UnScopeStorageFile(Context context, String filePath) throws SsjjFileException {
        super(context, filePath);
    }

    UnScopeStorageFile(Context context, String filePath, SsjjsyFileTypeEnum fileTypeEnum) throws SsjjFileException {
        super(context, filePath, fileTypeEnum);
    }

    private boolean createFileAndDirs(String filePath) {
        // Needs a separator in filePath, because a lastIndexOf of -1 would make substring throw
        // before the try. For example "/r/D/a.txt" splits into "/r/D" and "a.txt".
        String dirName = filePath.substring(0, filePath.lastIndexOf(File.separator));

        String fileName = filePath.substring(filePath.lastIndexOf(File.separator) + 1);

        LogUtil.i(TAG, "dirName = " + dirName);
        LogUtil.i(TAG, "fileName = " + fileName);

        boolean succ = true;

        try {
            //新建文件夹
            File dirFile = new File(dirName);
            if (!dirFile.exists()) {
                succ = succ && dirFile.mkdirs();
            }

            File file = new File(dirFile, fileName);
            // 如果文件不存在则创建
            if (!file.exists()) {
                // If mkdirs failed, the && skips createNewFile and false is returned; an exception
                // thrown while creating the file also gives false.
                succ = succ && file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
            succ = false;
        }

        return succ;


    }

    /**
     * 构建根据 fileType 选择存储分卷进行构建
     */
    private void buildFullPath() {
        // An empty path is left unchanged, so absolutePath ends up empty too.
        if (StringUtil.isStringEmpty(filePath)) {
            return;
        }

        if (filePath.indexOf(File.separator) != 0) {
            filePath = File.separator + filePath;
        }
        // For example "a/b.txt" first becomes "/a/b.txt" and then root + "/" + folder +
        // "/a/b.txt". The root comes from FNFilePathUtils and the folder for fileType from
        // SsjjMediaStore.
        filePath = FNFilePathUtils.getExStorageRootPath(context) + File.separator + SsjjMediaStore.getDirectoryName(fileType) + filePath;
    }

    @Override
    protected void prepare() {

        // 非绝对路径，拼接外部存储根目录与类型目录
        if (!FNFilePathUtils.isAbsolutePath(context, filePath)) {
            buildFullPath();
        }

        // Absolute paths pass through unchanged, so after this filePath and absolutePath always
        // hold the same value.
        absolutePath = filePath;
    }

    @Override
    protected boolean ensureFile() {
        // An existing file counts as success without touching the disk.
        if (isFileExist()) { // 1 如果文件已经存在，直接返回
            return true;
        }

        // 创建文件及其所在目录
        return createFileAndDirs(filePath);
    }

    @Override
    protected Uri getUri() {
        return Uri.fromFile(new File(absolutePath));
    }

}
