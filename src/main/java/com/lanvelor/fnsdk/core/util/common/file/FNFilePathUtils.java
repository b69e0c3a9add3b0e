/*
 * Resolves storage locations for file access: the shared external root, the Download directory and
 * the app's Android/data directories. It chooses between them using the scoped-storage flag from
 * FNFileUtils and the read and write permissions checked through PermissionMgr.
 * getExStorageRootPath is the base most methods build on, so absolute-path detection,
 * relative-path conversion and root-stripping all assume paths begin with exactly the string it
 * returns. Relative paths here are root-stripped forms such as Download/a, and the convert methods
 * return null instead of throwing when a path cannot be split.
 */
package com.lanvelor.fnsdk.core.util.common.file;

import android.Manifest;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.util.StringUtil;
import com.lanvelor.fnsdk.core.util.common.exception.file.SsjjFileException;
import com.lanvelor.fnsdk.core.util.common.file.core.SsjjsyFile;
import com.lanvelor.fnsdk.core.util.permission.PermissionMgr;

import java.io.File;

public class FNFilePathUtils {
    /**
     * 外部存储根目录：如：/mnt/sdcard/
     */

    public static String getExStorageRootPath(Context context) {
        // The platform external storage directory is preferred; the app-specific directories below
        // are consulted only when this string is empty.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (!TextUtils.isEmpty(path)){
            return path;
        }

        File appExternalDir = context.getExternalFilesDir(null);
        if (appExternalDir != null) {
            String appExternalPath = appExternalDir.getAbsolutePath();
            // Cuts the app-specific path just before "Android/data" to recover the shared root:
            // /storage/emulated/0/Android/data/pkg/files finds the marker at index 20, minus 1 for
            // the slash, so substring(0, 19) is /storage/emulated/0.
            if (!TextUtils.isEmpty(appExternalPath) && appExternalPath.contains("Android/data")) {
                return appExternalPath.substring(0, appExternalPath.indexOf("Android/data") - 1);
            }
        }

        File cacheExternalDir = context.getExternalCacheDir();
        if (cacheExternalDir != null) {
            String cacheExternalPath = cacheExternalDir.getAbsolutePath();
            if (!TextUtils.isEmpty(cacheExternalPath) && cacheExternalPath.contains("Android/data")) {
                return cacheExternalPath.substring(0, cacheExternalPath.indexOf("Android/data") - 1);
            }
        }

        // Reached only when every source failed, so the result is the empty path from the first
        // lookup.
        return path;
    }

    /**
     * 下载目录路径：如：/mnt/sdcard/Download
     */

    public static String getExDownloadStoragePath(Context context) {
        // An empty root yields just the separator followed by the Download directory name.
        return getExStorageRootPath(context) + File.separator + Environment.DIRECTORY_DOWNLOADS;
    }

    /**
     * Android/data 下对应类型的私有目录路径
     * @param type 为 null 时（或 context 为 null 时）返回空字符串
     */

    public static String getAndroidDataPath(Context context, String type) {
        if (context != null && type != null) {
            File file = context.getExternalFilesDir(type);
            // A null context or type gives "", but an unavailable external files directory gives
            // null rather than the empty string.
            return file != null ? file.getAbsolutePath() : null;
        } else {
            return "";
        }
    }

    public static String getAbsolutePathByEnvironment(Context context, String relativePath, String type) {
        // Without scoped storage and with both permissions, the shared root is used; without the
        // permissions, the Android/data directory for type; with scoped storage,
        // transformPathToLegal, falling back to Android/data when that is empty; a null context
        // gives the external storage directory.
        if (context != null) {
            if (!FNFileUtils.isOpenScopeStorage(context)){
                if (PermissionMgr.getInstance().hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) && PermissionMgr.getInstance().hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    String absolutePath = getExStorageRootPath(context) + File.separator + relativePath;

                    if (new File(absolutePath).exists()) {
                        return absolutePath;
                    } else {
                        String dataPath = getAndroidDataPath(context, type) + File.separator + relativePath;
                        File dataFile = new File(dataPath);
                        // When the public copy is missing, a private copy under Android/data is
                        // copied over only if it exists and is under 10240 bytes; the public path
                        // is returned whether or not a copy happened.
                        if (dataFile.exists() && dataFile.length() < 10240) {
                            FNFileUtils.copyFile(dataPath, absolutePath);
                        }
                        return absolutePath;
                    }
                } else {
                    return getAndroidDataPath(context, type) + File.separator + relativePath;
                }
            } else {
                String absolutePath =  transformPathToLegal(context,getExStorageRootPath(context) + File.separator + relativePath);
                if (!StringUtil.isStringEmpty(absolutePath)) {
                    return absolutePath;
                }
                return getAndroidDataPath(context, type) + File.separator + relativePath;

            }
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + relativePath;
    }


    public static String transformPathToLegal(Context context, String traditionalPath){
        // If building SsjjsyFile or converting throws SsjjFileException, the input path is
        // returned unchanged.
        try {
            SsjjsyFile ssjjsyFile = new SsjjsyFile(context, traditionalPath);
            return ssjjsyFile.getTransformAbsolutePath();
        } catch (SsjjFileException e) {
            return traditionalPath;
        }
    }




    /**
     * 转换为相对路径（不带文件名），即/mnt/sdcard/Download/a/test.txt  -> Download/a
     *
     * @param fileUrl 文件路径
     * @return 相对路径
     */

    public static String convertRelativePath(Context context, String fileUrl) {
        String relativePath;
        try {
            // For an absolute path, strips the root and its separator, then the file name and its
            // slash: root /storage/emulated/0 and /storage/emulated/0/Download/a/test.txt give
            // Download/a/test.txt, with test.txt at index 11, so substring(0, 10) is Download/a; a
            // file directly under the root returns "".
            if (isAbsolutePath(context, fileUrl)) {
                if (!fileUrl.startsWith(getExStorageRootPath(context))) {
                    return null;
                }
                // 去掉根目录部分——>Download/a/test.txt
                relativePath = fileUrl.substring(getExStorageRootPath(context).length() + 1);
                String fileName = getFileName(fileUrl);
                if (StringUtil.isStringEmpty(relativePath) || relativePath.equals(fileName)) {
                    return "";
                }
                return relativePath.substring(0, relativePath.lastIndexOf(fileName) - 1);
            } else {
                // Relative input keeps everything before the last separator, so a/b/c.txt gives
                // a/b; without a separator lastIndexOf returns -1, the substring throws and the
                // catch returns null.
                return fileUrl.substring(0, fileUrl.lastIndexOf(File.separator));
            }
        } catch (Exception e) {
            return null;
        }
    }




    /**
     * 转换为相对路径，文件直接位于根目录时返回文件名
     *
     * @param fileUrl      绝对路径
     * @return 相对路径
     */

    public static String convertRelativePathWithFileName(Context context, String fileUrl) {
        String relativePath;
        try {
            // Same steps as convertRelativePath, except a file directly under the root returns its
            // name instead of "", and the name comes from FNFileUtils.getFileName.
            if (isAbsolutePath(context, fileUrl)) {
                if (!fileUrl.startsWith(getExStorageRootPath(context))) {
                    return null;
                }
                // 去掉根目录部分——>Download/a/test.txt
                relativePath = fileUrl.substring(getExStorageRootPath(context).length() + 1);
                String fileName = FNFileUtils.getFileName(fileUrl);
                if (!StringUtil.isStringEmpty(relativePath) && relativePath.equals(fileName)) {
                    return fileName;
                }
                return relativePath.substring(0, relativePath.lastIndexOf(fileName) - 1);
            } else {
                return fileUrl.substring(0, fileUrl.lastIndexOf(File.separator));
            }
        } catch (Exception e) {
            return null;
        }
    }


    public static String getFileName(String localFilePath) {
        // Returns the part after the last separator, so /a/b.txt gives b.txt; a bare name with no
        // separator yields "", not the name itself.
        if (localFilePath.contains(File.separator)) {
            return localFilePath.substring(localFilePath.lastIndexOf(File.separator) + 1);
        }
        return "";
    }

    /**
     * 获取文件在SD卡下的根目录
     */
    public static String getSdCardRootDir(Context context, String type) {
        // Same decision as getAbsolutePathByEnvironment, returning only the directory: the shared
        // root only when scoped storage is off and both permissions are granted, otherwise the
        // Android/data directory for type.
        if (context != null) {
            if (!FNFileUtils.isOpenScopeStorage(context)){
                if (PermissionMgr.getInstance().hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                        && PermissionMgr.getInstance().hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    return getExStorageRootPath(context);
                } else {
                    return getAndroidDataPath(context, type);
                }
            } else {
                return getAndroidDataPath(context, type);
            }
        } else {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
    }

    /**
     * 判断是否为绝对路径的核心代码，如果需要修改绝对路径策略，则修改该方法即可
     */
    public static boolean isAbsolutePath(Context context, String filePath) {
        if (context != null && !StringUtil.isStringEmpty(filePath)){
            // Internal private paths are tested first, so a path matching both prefixes is logged
            // as internal; a null context or an empty path is never absolute.
            if (isInternalPrivatePath(context, filePath)) {
                LogUtil.i("FilePathUtils", filePath + "，该路径为内部存储绝对路径");
                return true;
                // 判断是否是公共存储路径：出现失败、不兼容，需要修改该方法即可
            } else if (filePath.startsWith(getExStorageRootPath(context))) {
                LogUtil.i("FilePathUtils", filePath + "，该路径为外部存储绝对路径");
                return true;
            } else {
                LogUtil.i("FilePathUtils", filePath + "，该路径为相对路径");
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 判断是否是内部存储路径
     */
    public static boolean isInternalPrivatePath(Context context, String filePath) {
        try {
            // Compares only the first ten characters of the internal files directory path; any
            // exception, such as a null filePath or a shorter directory path, yields false.
            return filePath.startsWith(context.getFilesDir().getPath().substring(0, 10));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 判断是否是外部存储私有路径
     */
    public static boolean isExternalPrivatePath(Context context, String filePath) {
        try {
            // getExternalFilesDir or getExternalCacheDir can return null when external storage is
            // unavailable; the resulting exception is caught and reported as false.
            return filePath.startsWith(context.getExternalFilesDir("").getAbsolutePath()) ||
                    filePath.startsWith(context.getExternalCacheDir().getAbsolutePath());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 判断是否是私有路径
     */

    public static boolean isPrivatePath(Context context, String filePath) {
        return isInternalPrivatePath(context, filePath) || isExternalPrivatePath(context, filePath);
    }

}
