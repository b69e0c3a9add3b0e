/*
 * Holds the state shared by the scoped and unscoped storage file variants and the steps both use.
 * A constructor stores the context and path and then calls the subclass's prepare(), which sets
 * absolutePath. isFileExist, getAbsolutePath and the subclass hooks all read that field
 * afterwards. getCreatedFileUri ties ensureFile and getUri together. The two type helpers fall
 * back to DOWNLOAD whenever an extension or leading folder has no match.
 */
package com.lanvelor.fnsdk.core.util.common.file.core;

import android.content.Context;
import android.net.Uri;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.util.StringUtil;
import com.lanvelor.fnsdk.core.util.common.exception.file.SsjjFileException;
import com.lanvelor.fnsdk.core.util.common.file.FNFilePathUtils;
import com.lanvelor.fnsdk.core.util.common.file.FNFileUtils;
import com.lanvelor.fnsdk.core.util.common.file.core.enums.SsjjsyFileTypeEnum;

import java.util.Map;

public abstract class SsjjsyBaseFile {

    public static final String TAG = "SsjjsyFile";

    // 是否是应用私有目录
    boolean isPrivate;
    // 文件所属类型
    SsjjsyFileTypeEnum fileType;
    // 文件的绝对路径
    String absolutePath;
    //文件的相对路径
    String filePath;

    protected Context context;


    /**
     * prepare() runs inside this constructor, so when it executes a subclass's own field
     * initializers have not yet run; it can rely only on the fields assigned here.
     */
    SsjjsyBaseFile(Context context, String filePath) throws SsjjFileException {
        this.context = context;
        this.filePath = filePath;
        this.isPrivate = FNFilePathUtils.isPrivatePath(context, filePath);
        prepare();
    }

    /**
     * Same order as above, except that fileType comes from the caller and is set before prepare()
     * runs.
     */
    SsjjsyBaseFile(Context context, String filePath, SsjjsyFileTypeEnum fileTypeEnum) throws SsjjFileException {
        this.context = context;
        this.filePath = filePath;
        this.fileType = fileTypeEnum;
        prepare();
    }

    /**
     * Maps a file name to a type through its extension. For "a.mp3" the result is whatever
     * SsjjMediaStore.getExtToFileType returns for its extension, while "", "readme" or an unmapped
     * extension all give DOWNLOAD.
     */
    protected SsjjsyFileTypeEnum getFileTypeByExtension(String fileNameExt) {

        if (StringUtil.isStringEmpty(fileNameExt)) {
            return SsjjsyFileTypeEnum.DOWNLOAD;
        }

        if (!fileNameExt.contains(".")) {
            return SsjjsyFileTypeEnum.DOWNLOAD;
        }

        String extension = FNFileUtils.getFileNameExtension(fileNameExt);

        if (StringUtil.isStringEmpty(extension)) {
            return SsjjsyFileTypeEnum.DOWNLOAD;
        }

        SsjjsyFileTypeEnum fileType = SsjjMediaStore.getExtToFileType(extension);

        return fileType == null ? SsjjsyFileTypeEnum.DOWNLOAD : fileType;
    }

    /**
     * Picks a type from the first folder of the path made relative by FNFilePathUtils. For example
     * "X/a/b.png" is cut to "X" and compared exactly, case included, with each directory name from
     * SsjjMediaStore; no match, or an empty relative path, gives DOWNLOAD.
     */
    protected SsjjsyFileTypeEnum getFileTypeFromPath(String path) {

        String relativePath = FNFilePathUtils.convertRelativePath(context, path);

        if (StringUtil.isStringEmpty(relativePath)) {
            return SsjjsyFileTypeEnum.DOWNLOAD;
        }

        if (relativePath.contains("/")) {
            relativePath = relativePath.substring(0, relativePath.indexOf("/"));
        }

        Map<SsjjsyFileTypeEnum, String> path2Id = SsjjMediaStore.getDirectoryNames();

        for (Map.Entry<SsjjsyFileTypeEnum, String> entry : path2Id.entrySet()) {
            if (entry.getValue().equals(relativePath)) {
                return entry.getKey();
            }
        }
        return SsjjsyFileTypeEnum.DOWNLOAD;
    }

    protected abstract void prepare() throws SsjjFileException;

    protected abstract boolean ensureFile();

    protected abstract Uri getUri();

    protected Uri getCreatedFileUri() {
        // Creation is attempted only when the file is missing, and the URI is returned whether or
        // not that attempt succeeds.
        if (!isFileExist() && ensureFile()) {
            return getUri();
        }
        return getUri();
    }

    /**
     * Depends on absolutePath, which holds a value only after prepare() has run.
     */
    boolean isFileExist() {
        return FNFileUtils.isFileExist(absolutePath);
    }


    protected String getAbsolutePath() {
        // Every read of the path is also written to the info log.
        LogUtil.i(TAG, "绝对路径为：" + absolutePath);
        return absolutePath;
    }

}
