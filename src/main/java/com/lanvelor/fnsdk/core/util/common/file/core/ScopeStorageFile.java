/*
 * Implements the scoped-storage form of SsjjsyBaseFile. prepare normalises the inherited filePath
 * into an absolute path, a MediaStore relative path and a file name; ensureFile creates the file
 * when needed; getUri resolves it to a Uri. Private paths are handled as ordinary files, while
 * shared paths are forced under the first-level media directory SsjjMediaStore assigns to the file
 * type, and they are created by inserting a MediaStore row rather than by writing to disk.
 * ensureFile and getUri read the fields prepare fills, and everything depends on
 * SsjjMediaStore.init having populated its maps.
 */
package com.lanvelor.fnsdk.core.util.common.file.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.util.StringUtil;
import com.lanvelor.fnsdk.core.util.common.exception.file.SsjjFileException;
import com.lanvelor.fnsdk.core.util.common.file.FNFilePathUtils;
import com.lanvelor.fnsdk.core.util.common.file.core.enums.SsjjsyFileTypeEnum;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ScopeStorageFile extends SsjjsyBaseFile {
    /**
     * Directory part relative to the storage root in the form MediaStore expects; for shared files
     * it starts with a media directory name such as Pictures.
     */
    private String mediaRelativePath;
    /**
     * Bare file name without directories, set in every branch of prepare.
     */
    private String fileName;

    ScopeStorageFile(Context context, String filePath) throws SsjjFileException {
        super(context, filePath);
    }

    ScopeStorageFile(Context context, String fileName, SsjjsyFileTypeEnum fileType) throws SsjjFileException {
        super(context, fileName, fileType);
    }

    /**
     * 判断是否是合法的路径（根目录下第一级为媒体目录）
     */

    private boolean isValidMediaPath(Context context, String path) {
        // Valid only when the first segment after the root equals one of the SsjjMediaStore
        // directory names: /storage/emulated/0/Pictures/x.png yields Pictures and passes, while
        // /storage/emulated/0/game/x.png fails.
        String exceptionMsg;
        if (StringUtil.isStringEmpty(path)) {
            exceptionMsg = "该绝对路径为空";
        } else {
            String relativePath = path.substring(FNFilePathUtils.getExStorageRootPath(context).length() + 1);
            String[] strings = relativePath.split(File.separator);
            if (strings.length > 0) {
                // A root followed directly by another separator gives an empty first segment,
                // which is rejected without logging.
                if (StringUtil.isStringEmpty(strings[0])) {
                    return false;
                }
                HashMap<SsjjsyFileTypeEnum, String> typeHashMap = SsjjMediaStore.getDirectoryNames();
                Set<Map.Entry<SsjjsyFileTypeEnum, String>> hasMap = typeHashMap.entrySet();
                for (Map.Entry<SsjjsyFileTypeEnum, String> me : hasMap) {
                    if (me.getValue().equals(strings[0])) {
                        LogUtil.i("SsjjsyFile", "该绝对路径为合法路径");
                        return true;
                    }
                }
            }
            exceptionMsg = "该绝对路径为不合法路径";
        }
        LogUtil.i("SsjjsyFile", exceptionMsg);
        return false;
    }

    /**
     * 在媒体库插入一条记录
     */

    private boolean insertMediaRecord(SsjjsyFileTypeEnum fileType, String filePath, String fileName) {
        // The row holds only display name, relative path and MIME type; no bytes are written here.
        ContentValues values = new ContentValues(3);
        try {
            values.put(SsjjMediaStore.getDisplayNameColumn(fileType), fileName);
            values.put(SsjjMediaStore.getRelativePathColumn(fileType), filePath);
            String mimeType = "image/*";
            if (SsjjsyFileTypeEnum.DCIM == fileType || SsjjsyFileTypeEnum.PICTURE == fileType){
                mimeType = "image/*";
            }else if (SsjjsyFileTypeEnum.MUSIC == fileType || SsjjsyFileTypeEnum.RINGTONES == fileType){
                mimeType = "audio/*";
            }else if (SsjjsyFileTypeEnum.MOVIE == fileType){
                mimeType = "video/*";
            }else if (SsjjsyFileTypeEnum.DOWNLOAD == fileType){
                mimeType = "vnd.android.cursor.dir/download";
            }
            values.put(SsjjMediaStore.getMimeTypeColumn(fileType), mimeType);
            // Returns false when building the values or inserting throws, or when no row is created.
            if (context.getContentResolver().insert(SsjjMediaStore.getContentUri(fileType), values) == null) {
                return false;
            }
        } catch (Exception e) {
            LogUtil.e("SsjjsyFile", "创建文件异常，" + e.getMessage());
            return false;
        }
        return true;

    }

    /**
     * 初始化创建文件的相关参数
     */

    @Override
    protected void prepare() throws SsjjFileException {
        // An empty path is rejected before any branch runs.
        if (StringUtil.isStringEmpty(filePath)) {
            throw new SsjjFileException(SsjjFileException.CODE_FILE_PATH_ILLEGAL, SsjjFileException.MSG_FILE_PATH_ILLEGAL);
        }

        // Absolute paths split three ways: private paths are used as given, paths already under a
        // media directory are kept, and all others are re-rooted under the directory for fileType.
        if (FNFilePathUtils.isAbsolutePath(context, filePath)) {
            this.fileName = FNFilePathUtils.getFileName(filePath);
            if (isPrivate) {
                // 私有路径直接使用原路径
                absolutePath = filePath;
            } else {
                // 相对路径(不带文件名)
                String relativePath = FNFilePathUtils.convertRelativePath(context, filePath);
                // For example, /storage/emulated/0/Pictures/a/x.png is kept as is, with
                // mediaRelativePath Pictures/a.
                if (isValidMediaPath(context, filePath)) {
                    //如果传入的是合法路径
                    //如果没有传入fileType，则从路径获取文件类型
                    if (fileType == null) {
                        this.fileType = getFileTypeFromPath(filePath);
                    }
                    this.absolutePath = filePath;
                    this.mediaRelativePath = relativePath;
                } else {
                    //如果传入的是非法路径
                    // 如果没传文件格式，那么就用文件名后缀进行判断
                    if (fileType == null) {
                        this.fileType = getFileTypeByExtension(fileName);
                    }
                    // Re-rooting example: /storage/emulated/0/game/save.png with type PICTURE
                    // gives relativePath game, mediaRelativePath Pictures/game and absolutePath
                    // root/Pictures/game/save.png; a file directly under the root lands in
                    // Pictures.
                    if (!StringUtil.isStringEmpty(relativePath)) {
                        this.mediaRelativePath = SsjjMediaStore.getDirectoryName(fileType) + File.separator + relativePath;
                    } else {
                        this.mediaRelativePath = SsjjMediaStore.getDirectoryName(fileType);
                    }
                    //拼接成合法路径
                    this.absolutePath = FNFilePathUtils.getExStorageRootPath(context) + File.separator + this.mediaRelativePath + File.separator + this.fileName;
                }
            }
        } else {
            //如果是相对路径
            if (fileType == null) {
                throw new SsjjFileException(SsjjFileException.CODE_FILE_TYPE_NULL, SsjjFileException.MSG_FILE_TYPE_NULL);
            }
            // Dropping a leading separator makes /a/b.png and a/b.png resolve alike.
            if (File.separator.equals(filePath.substring(0, 1))) {
                filePath = filePath.substring(1);
            }
            // An index above 0 means a directory part exists: a/b.png gives directory a and
            // fileName b.png, while b.png alone gives an empty directory.
            if (filePath.indexOf(File.separator) > 0) {
                this.mediaRelativePath = FNFilePathUtils.convertRelativePath(context, filePath);
                this.fileName = FNFilePathUtils.getFileName(filePath);
            } else {
                this.mediaRelativePath = "";
                this.fileName = filePath;
            }
            if (!StringUtil.isStringEmpty(this.mediaRelativePath)) {
                this.mediaRelativePath = SsjjMediaStore.getDirectoryName(fileType) + File.separator + this.mediaRelativePath;
            } else {
                this.mediaRelativePath = SsjjMediaStore.getDirectoryName(fileType);
            }
            // With type PICTURE, a/b.png becomes root/Pictures/a/b.png, and b.png becomes
            // root/Pictures/b.png.
            this.absolutePath = FNFilePathUtils.getExStorageRootPath(context) + File.separator + this.mediaRelativePath + File.separator + fileName;
        }

        // Private files need no media directory, so only absolutePath and fileName are required;
        // shared files also need mediaRelativePath.
        if (isPrivate) {
            if (StringUtil.isStringEmpty(absolutePath) || StringUtil.isStringEmpty(fileName)) {
                throw new SsjjFileException(SsjjFileException.CODE_FILE_PATH_ILLEGAL, SsjjFileException.MSG_FILE_PATH_ILLEGAL);
            }
        } else {
            if (StringUtil.isStringEmpty(absolutePath) || StringUtil.isStringEmpty(mediaRelativePath) || StringUtil.isStringEmpty(fileName)) {
                throw new SsjjFileException(SsjjFileException.CODE_FILE_PATH_ILLEGAL, SsjjFileException.MSG_FILE_PATH_ILLEGAL);
            }
        }
        LogUtil.e("SsjjsyFile", "文件类型：" + SsjjMediaStore.getDirectoryName(fileType));
        LogUtil.e("SsjjsyFile", "absolutePath = " + absolutePath);
        LogUtil.e("SsjjsyFile", "filePath = " + mediaRelativePath);
        LogUtil.e("SsjjsyFile", "fileName = " + fileName);
    }

    /**
     * 分区存储：如果文件不存在，则创建文件
     */
    @Override
    protected boolean ensureFile() {
        // An existing file short-circuits, so repeated calls do not insert further rows.
        if (isFileExist()) {
            return true;
        }
        if (isPrivate) {
            try {
                // createNewFile returns false if the file already exists, and throws IOException,
                // reported here as false, when the parent directory is missing.
                return new File(absolutePath).createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            // A shared file is created only as a MediaStore record under mediaRelativePath.
            return insertMediaRecord(fileType, mediaRelativePath, fileName);
        }
    }

    /**
     * 获取文件Uri
     */
    @Override
    protected Uri getUri() {
        File file;
        if (isPrivate) {
            file = new File(absolutePath);
        } else {
            if (isValidMediaPath(context, absolutePath)) {
                Cursor cursor = null;
                try {
                    int id;
                    Uri baseUri;
                    cursor = context.getContentResolver().query(SsjjMediaStore.getContentUri(fileType), new String[]{SsjjMediaStore.getIdColumn(fileType)},
                            SsjjMediaStore.getDataColumn(fileType) + "=? ", new String[]{absolutePath}, null);
                    // No matching row, or any failure during the lookup, yields null instead of a
                    // file Uri.
                    if (cursor == null || !cursor.moveToFirst()) {
                        return null;
                    }
                    id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                    baseUri = Uri.parse(SsjjMediaStore.getContentUriText(fileType));
                    return Uri.withAppendedPath(baseUri, "" + id);
                } catch (Exception e) {
                    return null;
                } finally {
                    // Closing in finally covers the early returns and the exception path alike.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } else {
                // Paths outside the media directories fall back to a plain file Uri.
                Log.e("SsjjsyFile", "传入路径：" + this.absolutePath + "," + "该路径并不符合分区存储规范，只可进行读取，请尽早迁移至合法路径");
                file = new File(this.absolutePath);
            }
        }
        return Uri.fromFile(file);
    }
}
