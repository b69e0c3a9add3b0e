/*
 * Static helpers for Android file work: copying, moving and deleting files and folders, reading
 * and writing text, reading assets, and taking paths apart as strings. The copy entry points for
 * the Download and app-specific external folders build a target path and pass it to
 * copyDataToSdCard, which checks scoped storage, read permission and existence before handing off
 * to copyFile or copyFolder. Those copies open streams through openFileInputStream and
 * openFileOutputStream and release them with closeQuietly. The text readers and writers choose
 * between plain File streams and ContentResolver file descriptors, based on isOpenScopeStorage and
 * on whether the path is private. Path-to-URI and absolute-path lookups go through SsjjsyFile
 * objects built from the context and path, and an SsjjFileException becomes a null or false
 * result; the class keeps no state.
 */
package com.lanvelor.fnsdk.core.util.common.file;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.util.ApkUtil;
import com.lanvelor.fnsdk.core.util.IOUtils;
import com.lanvelor.fnsdk.core.util.StringUtil;
import com.lanvelor.fnsdk.core.util.common.exception.file.SsjjFileException;
import com.lanvelor.fnsdk.core.util.common.file.core.SsjjsyFile;
import com.lanvelor.fnsdk.core.util.common.file.core.enums.SsjjsyFileTypeEnum;
import com.lanvelor.fnsdk.core.util.permission.PermissionMgr;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.EncodingUtils;

public class FNFileUtils {

    /**
     * 根据文件路径, 拷贝数据到外部存储的Download文件夹下
     * <p>
     * 扩展名请调用 {@link #getFileExtension(String)}, 文件名称请调用 {@link #getFileName(String)}
     * </p>
     *
     * @param context        上下文
     * @param filePath       文件绝对路径
     */
    public static void copyDataToDownload(final Context context, String filePath) {
        // Passing null makes the three-argument overload derive the target's relative path from
        // the source path.
        copyDataToDownload(context, filePath, null);
    }

    /**
     * 根据文件路径, 拷贝数据到外部存储的Download文件夹下
     * <p>
     * 扩展名请调用 {@link #getFileExtension(String)}, 文件名称请调用 {@link #getFileName(String)}
     * </p>
     *
     * @param context        上下文
     * @param filePath       文件绝对路径
     * @param targetFilePath 目标文件路径
     */
    public static void copyDataToDownload(final Context context, String filePath, String targetFilePath) {
        // With no explicit target, FNFilePathUtils.convertRelativePath derives one from the
        // source, and it is then appended under the external Download path.
        if (StringUtil.isStringEmpty(targetFilePath)) {
            targetFilePath = FNFilePathUtils.convertRelativePath(context, filePath);
        }
        // The target is the Download storage path, then File.separator, then the relative path;
        // for example, the relative path a/b.txt becomes that folder plus /a/b.txt.
        String targetPath = FNFilePathUtils.getExDownloadStoragePath(context) + File.separator + targetFilePath;
        copyDataToSdCard(context, filePath, targetPath);
    }

    public static void copyDataToLegalStorage(final Context context, String srcPath, String targetPath) {

    }

    /**
     * 根据文件路径, 拷贝数据到外部存储的应用对应的私有文件夹下
     * <p>
     * 扩展名请调用 {@link #getFileExtension(String)}, 文件名称请调用 {@link #getFileName(String)}
     * </p>
     *
     * @param context  上下文
     * @param filePath 文件绝对路径
     */
    public static void copyDataToPrivateExStorage(final Context context, String filePath) {
        // Passing null makes the three-argument overload derive the relative target path from the
        // source path.
        copyDataToPrivateExStorage(context, filePath, null);
    }

    /**
     * 根据文件路径, 拷贝数据到外部存储的应用对应的私有文件夹下
     * <p>
     * 扩展名请调用 {@link #getFileExtension(String)}, 文件名称请调用 {@link #getFileName(String)}
     * </p>
     *
     * @param context        上下文
     * @param filePath       文件绝对路径
     * @param targetFilePath 目标文件路径
     */
    public static void copyDataToPrivateExStorage(final Context context, String filePath, String targetFilePath) {
        if (StringUtil.isStringEmpty(targetFilePath)) {
            targetFilePath = FNFilePathUtils.convertRelativePath(context, filePath);
        }
        // The target lives under the folder that Context.getExternalFilesDir returns, joined to
        // the relative path with File.separator.
        String targetPath = context.getExternalFilesDir("") + File.separator + targetFilePath;
        copyDataToSdCard(context, filePath, targetPath);
    }

    /**
     * 拷贝数据到SDCard外部存储
     *
     * @param context        上下文
     * @param srcPath        源文件路径
     * @param targetFilePath 目标文件路径
     */
    public static void copyDataToSdCard(final Context context, String srcPath, String targetFilePath) {
        // Under scoped storage this direct File copy is skipped, and the method returns without
        // copying and without telling the caller.
        if (isOpenScopeStorage(context)) {
            return;
        }

        // READ_EXTERNAL_STORAGE must be granted, as checked through PermissionMgr; otherwise
        // nothing is copied.
        if (!PermissionMgr.getInstance().hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return;
        }

        if (!isFileExist(srcPath)) {
            return;
        }

        //源文件
        File srcFile = new File(srcPath);

        // An existing target is left untouched, because the copy runs only when the target path
        // does not exist yet; a second call with the same target does nothing.
        if (!isFileExist(targetFilePath)) {
            // Regular files go to copyFile and everything else goes to copyFolder, which itself
            // returns false for anything that is not a directory.
            if (srcFile.isFile()) {
                copyFile(srcPath, targetFilePath);
            } else {
                copyFolder(srcPath, targetFilePath);
            }
        }
    }

    /**
     * 拷贝文件
     */
    public static boolean copyFile(File from, File to) {
        // Delegates with overWrite set to true, so an existing target is replaced.
        return copyFile(from, to, true);
    }

    /**
     * 拷贝文件
     *
     * @param overWrite false为不覆盖文件
     */
    public static boolean copyFile(File from, File to, boolean overWrite) {
        // Only an existing regular file can be a source; a directory returns false here, so
        // callers use copyFolder for directories.
        if (!from.exists()) {
            return false;
        }
        if (!from.isFile()) {
            return false;
        }
        try {
            // When overWrite is true, an existing target is deleted and recreated empty so the
            // stream below fills it from the start; when overWrite is false, the method returns
            // false and the target is kept.
            if (to.exists()) {
                if (!overWrite) {
                    return false;
                } else {
                    if (!to.delete()) {
                        return false;
                    }

                    if (!to.createNewFile()) {
                        return false;
                    }
                }
            } else {
                // Missing parent directories are created first so that createNewFile can succeed;
                // the mkdirs result is not checked, so a failure shows up as createNewFile
                // returning false or throwing.
                if (!to.getParentFile().exists()) {
                    to.getParentFile().mkdirs();
                }
                if (!to.createNewFile()) {
                    return false;
                }
            }
        } catch (IOException e) {
            // An IOException while preparing the target is only printed; the open below then
            // decides the result, because openFileOutputStream throws for a target that does not
            // exist, which yields false.
            e.printStackTrace();
        }

        InputStream in = null;
        OutputStream out = null;

        try {
            in = openFileInputStream(from);
            // Both helpers throw if their file is missing, is a directory, or cannot be read or
            // written, and any such throw turns into a false result.
            out = openFileOutputStream(to);
            // Copies in 8192-byte chunks (1024 * 8) and writes only the n bytes actually read, so
            // the last, partial chunk is not padded.
            final byte[] buffer = new byte[1024 * 8];
            int n = 0;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }

            // True means the read loop reached end of stream with every chunk written; the finally
            // block closes both streams on every path.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * 拷贝文件
     *
     * @param from 源文件路径
     * @param to   目标文件路径
     */
    public static boolean copyFile(String from, String to) {
        // Delegates with overWrite set to true.
        return copyFile(from, to, true);
    }

    /**
     * 拷贝文件
     *
     * @param from      源文件路径
     * @param to        目标文件路径
     * @param overWrite false为不覆盖文件
     */
    public static boolean copyFile(String from, String to, boolean overWrite) {
        File srcFile = new File(from);
        File desFile = new File(to);
        // Both paths are only wrapped in File objects; all the checks happen in the File overload.
        return copyFile(srcFile, desFile, overWrite);
    }

    /**
     * 拷贝文件夹
     * 支持拷贝无限子文件夹
     *
     * @param srcFolder  源文件夹
     * @param desFloader 目标文件夹
     */
    public static boolean copyFolder(File srcFolder, File desFloader) {
        // Delegates with overWrite set to true.
        return copyFolder(srcFolder, desFloader, true);
    }

    /**
     * 拷贝文件夹
     * 支持拷贝无限子文件夹
     *
     * @param srcFolder  源文件夹
     * @param desFloader 目标文件夹
     */
    public static boolean copyFolder(File srcFolder, File desFloader, boolean overWrite) {
        // The source must be an existing directory; the destination folder is created with mkdirs
        // if it is absent.
        if (!srcFolder.exists()) {
            return false;
        }
        if (!srcFolder.isDirectory()) {
            return false;
        }
        if (!desFloader.exists()) {
            desFloader.mkdirs();
        }

        // copyResult starts false, so a source folder with no entries returns false even though
        // the destination folder was created.
        boolean copyResult = false;
        // list() gives bare names, so each child path is rebuilt by joining the parent's absolute
        // path and File.separator.
        String files[] = srcFolder.list();

        File srcFile;
        File desFile;
        // Walks the tree depth-first: files go through copyFile and subfolders through a recursive
        // call; the first failure stops the loop and returns false, and entries already copied
        // stay in place.
        for (String file : files) {
            srcFile = new File(srcFolder.getAbsolutePath() + File.separator + file);
            desFile = new File(desFloader.getAbsoluteFile() + File.separator + file);
            if (srcFile.isFile()) {
                copyResult = copyFile(srcFile, desFile, overWrite);
                if (!copyResult) {
                    break;
                }
            } else if (srcFile.isDirectory()) {
                if (!desFile.exists()) {
                    desFile.mkdirs();
                }
                // The folder's result is the result of the last entry handled, so an empty
                // subfolder reached after a.txt copied successfully still makes the whole call
                // return false.
                copyResult = copyFolder(srcFile, desFile, overWrite);
                if (!copyResult) {
                    break;
                }
            }
        }
        return copyResult;
    }

    public static boolean copyFolder(String srcFolder, String desFloader) {
        return copyFolder(srcFolder, desFloader, true);
    }

    public static boolean copyFolder(String srcFolder, String desFloader, boolean overWrite) {
        return copyFolder(new File(srcFolder), new File(desFloader), overWrite);
    }

    /**
     * 创建文件, 兼顾私有文件夹、外部存储路径
     *
     * @param context 上下文
     * @param path    文件路径, 支持相对路径、绝对路径
     * @return true为创建成功
     */
    public static boolean createFile(Context context, String path) {
        // Relative or absolute resolution is left to SsjjsyFile; an SsjjFileException is logged
        // and the method returns false.
        try {
            SsjjsyFile ssjjsyFile = new SsjjsyFile(context, path);
            return ssjjsyFile.createFile();
        } catch (SsjjFileException e) {
            LogUtil.exceptionLog("", e);
        }
        return false;
    }

    /**
     * 如果文件不存在,并且该文件的父目录也不存在,那么创建它
     */
    public static boolean createNewFile(File file) {
        // A path that already exists counts as success whatever it is, including a directory;
        // otherwise the parent folders are created, then the file itself.
        try {
            if (!file.exists()) {
                File parent = file.getParentFile();
                if (!parent.exists()) {
                    boolean success = parent.mkdirs();
                    if (!success) {
                        return false;
                    }
                }

                return file.createNewFile();
            }

            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns null when building the SsjjsyFile or creating its URI throws SsjjFileException.
     */
    public static Uri createFileForUri(Context context, String path, SsjjsyFileTypeEnum typeEnum) {
        Uri fileUri = null;

        try {
            SsjjsyFile ssjjsyFile = new SsjjsyFile(context, path, typeEnum);
            fileUri = ssjjsyFile.createFileForUri();
        } catch (SsjjFileException e) {
            e.printStackTrace();
        }
        return fileUri;
    }

    /**
     * Same as createFileForUri but without a file type, and the exception is dropped silently, so
     * the caller sees only null.
     */
    public static Uri createAbsoluteFileForUri(Context context, String path) {
        Uri fileUri = null;
        try {
            SsjjsyFile ssjjsyFile = new SsjjsyFile(context, path);
            fileUri = ssjjsyFile.createFileForUri();
        } catch (SsjjFileException e) {
        }

        return fileUri;
    }

    public static void delete(final Context context, final Uri fileUri) {
        String fileStr = fileUri.toString();
        if (fileStr.startsWith("content://")) {
            ContentResolver resolver = context.getContentResolver();
            int i = resolver.delete(fileUri, null, null);
            LogUtil.i("ssjjFile", "dele file = " + i);
        } else {
            final String filePath = getPathFromUri(context, fileUri);
            boolean b = delete(filePath);
            LogUtil.i("ssjjFile", "dele file = " + b);
        }
    }

    /**
     * Resolves a file URI, or one with no scheme, to its path; for content URIs it reads
     * MediaStore's DATA column from the first row; any other scheme, an empty cursor or a missing
     * column gives null.
     */
    private static String getPathFromUri(final Context context, final Uri fileUri) {
        if (fileUri == null) {
            return null;
        }

        String path = null;
        String scheme = fileUri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            path = fileUri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            String[] filePathColumn = {MediaStore.MediaColumns.DATA};
            Cursor cursor = context.getContentResolver().query(fileUri, filePathColumn, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    if (columnIndex > -1) {
                        path = cursor.getString(columnIndex);
                    }
                }
                // The cursor is closed once the single row has been read, whether or not a path
                // was found.
                cursor.close();
            }
        }

        return path;
    }

    /**
     * 删除文件
     */
    public static boolean delete(final File file) {
        // Deletes recursively; a null or missing file returns false.
        if (file == null) {
            return false;
        }
        if (!file.exists()) {
            return false;
        }

        if (file.isFile()) {
            return file.delete();
        }

        // File.delete fails on a non-empty directory, so the children are deleted first; their
        // results are ignored, and the return value says only whether the directory itself was
        // removed.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles returns null when the directory cannot be listed; in that case, as with an
            // empty folder, a delete of the directory itself is tried directly.
            if (files == null || files.length == 0) {
                return file.delete();
            }

            for (File f : files) {
                delete(f);
            }
        }

        return file.delete();
    }

    public static boolean delete(final String filePath) {
        // filePath must not be null, because the java.io.File constructor throws
        // NullPointerException for a null path.
        return delete(new File(filePath));
    }

    /**
     * 删除文件
     */
    public static boolean deleteFile(final String filePath) {
        // Not recursive; the result says only that the path existed beforehand, not whether delete
        // succeeded, and deleteOnExit queues another attempt for when the VM exits.
        if (StringUtil.isStringEmpty(filePath)) {
            return false;
        }
        boolean res;
        try {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
                file.deleteOnExit();
                res = true;
            } else {
                res = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            res = false;
        }
        return res;
    }

    /**
     * 读取assets文件
     *
     * @param context
     * @param path
     * @return String (返回类型)
     */
    public static String geFileFromAssets(Context context, String path) {
        if (context == null || StringUtil.isStringEmpty(path)) {
            return null;
        }

        byte[] data = getFileByteDataFromAssets(context, path);
        // Decodes the raw asset bytes as UTF-8; null comes back when the asset could not be
        // opened.
        return data == null ? null : EncodingUtils.getString(data, "utf-8");

    }

    /**
     * 读取assets文件
     *
     * @param context
     * @param path
     * @return byte[] (返回类型)
     */
    public static byte[] getFileByteDataFromAssets(Context context, String path) {
        // Loads the whole asset into memory, in a buffer sized from available() and filled by one
        // read call; if open fails, the buffer stays null.
        if (context == null || StringUtil.isStringEmpty(path)) {
            return null;
        }
        byte[] buffer = null;
        InputStream in = null;
        try {
            in = context.getAssets().open(path);
            // Read the entire asset into a local byte buffer.
            buffer = new byte[in.available()];
            in.read(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtils.close(in);
        }
        return buffer;
    }

    /**
     * 读取assets文件
     *
     * @param context
     * @param path
     * @return InputStream (返回类型)
     */
    public static InputStream getInputStreamFromAssets(Context context, String path) {
        // The caller owns the returned stream and must close it; null means the context or path
        // was empty, or the asset failed to open.
        if (context == null || StringUtil.isStringEmpty(path)) {
            return null;
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return in;
    }

    /**
     * Path conversion is left to SsjjsyFile.getTransformAbsolutePath; an SsjjFileException is
     * dropped and gives null.
     */
    public static String getAbsolutePath(Context context, String filePath) {
        String absolutePath = null;
        try {
            SsjjsyFile file = new SsjjsyFile(context, filePath);
            absolutePath = file.getTransformAbsolutePath();
        } catch (SsjjFileException e) {
        }

        return absolutePath;
    }

    /**
     * With a file type given, a constructor exception leaves file null, so the method returns null
     * without calling the conversion.
     */
    public static String getAbsolutePath(Context context, String filePath, SsjjsyFileTypeEnum typeEnum) {
        SsjjsyFile file = null;
        try {
            file = new SsjjsyFile(context, filePath, typeEnum);
        } catch (SsjjFileException e) {
            e.printStackTrace();
        }

        String absolutePath = file == null ? null : file.getTransformAbsolutePath();

        return absolutePath;
    }

    /**
     * Returns the URI from SsjjsyFile.getFileUri, or null if SsjjFileException is thrown.
     */
    public static Uri getFileUri(Context context, String filePath) {
        Uri fileUri = null;
        try {
            SsjjsyFile file = new SsjjsyFile(context, filePath);
            fileUri = file.getFileUri();
        } catch (SsjjFileException e) {
        }

        return fileUri;
    }

    /**
     * 获取文件总大小
     *
     * @param file
     * @return long (返回类型)
     */
    public static long getFileSize(File file) {
        // Returns -1 for a missing file, otherwise File.length(); file must be non-null because
        // its path is read before the check.
        return !isFileExist(file.getAbsolutePath()) ? -1 : file.length();
    }

     /**
     * 获取文件总大小
     *
     * @param path
     * @return long (返回类型)
     */
    public static long getFileSize(String path) {
        // Unlike the File overload, this one measures size with FileInputStream.available(), and a
        // missing file or a failed open gives 0 rather than -1.
        long fileSize = 0;
        File file = new File(path);
        if (file.exists()) {
            try {
                FileInputStream fis = new FileInputStream(file);
                fileSize = fis.available();
                fis.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fileSize;
    }

    /**
     * 根据文件路径获取文件名称, 包含文件扩展名
     *
     * @param filePath 文件路径
     * @return
     */
    public static String getFileName(String filePath) {
        // Returns the text after the last File.separator, so /sdcard/a/b.txt gives b.txt; a path
        // with no separator comes back whole, and a path ending in a separator gives an empty
        // name.
        if (StringUtil.isStringEmpty(filePath)) {
            return filePath;
        }
        String fileName = filePath;
        String fileSeparator = File.separator;
        int slashIndex = fileName.lastIndexOf(fileSeparator);
        if (-1 != slashIndex) {
            fileName = fileName.substring(slashIndex + 1);
        }
        return fileName;
    }

    /**
     * 根据文件路径获取扩展名
     *
     * @param filePath
     * @return
     */
    public static String getFileExtension(String filePath) {
        // Takes the text after the last dot only when that dot comes after the last separator:
        // /a/c.tar.gz gives gz, while /a.b/c (dot at 2, slash at 4) gives an empty result.
        if (StringUtil.isStringEmpty(filePath)) {
            return filePath;
        }
        String ext = "";
        String fileSeparator = File.separator;
        int lastIndexOfDot = filePath.lastIndexOf(".");
        final int lastIndexOfSlash = filePath.lastIndexOf(fileSeparator);

        if (lastIndexOfDot == -1) {
            return ext;
        } else {
            if (lastIndexOfSlash < lastIndexOfDot) {
                ext = filePath.substring(lastIndexOfDot + 1);
            }
        }

        return ext;
    }

    /**
     * 获取文件名称不带扩展名
     *
     * @param filePath
     * @return
     */
    public static String getFileNameNoExt(String filePath) {
        // Cuts the name at its first dot, so archive.tar.gz gives archive;
        // getFileNameWithoutExtension cuts at the last dot instead.
        if (StringUtil.isStringEmpty(filePath)) {
            return filePath;
        }
        String fileName = getFileName(filePath);
        if (StringUtil.isStringEmpty(fileName)) {
            return fileName;
        }
        int dotIndex = fileName.indexOf(".");
        if (-1 != dotIndex) {
            fileName = fileName.substring(0, dotIndex);
        }
        return fileName;
    }

    /**
     * 获取文件夹路径
     *
     * @param filePath
     * @return
     */
    public static String getFolderName(String filePath) {
        // Returns everything before the last separator: /a/b.txt gives /a; /b.txt has its
        // separator at index 0 and so gives an empty folder, as does a path with no separator at
        // all.
        if (StringUtil.isStringEmpty(filePath)) {
            return filePath;
        }
        String fileName = filePath;
        int i = filePath.lastIndexOf(File.separator);
        if (i == -1) {
            fileName = "";
        } else {
            fileName = filePath.substring(0, i);
        }

        return fileName;
    }

    public static String getFileNameExtension(String filePath) {
        // The dot check on the name alone makes sure the last dot in the whole path falls inside
        // the name: /a.b/c.txt gives txt, while /a.b/c gives null (getFileExtension returns empty
        // there).
        if (StringUtil.isStringEmpty(filePath) || !getFileName(filePath).contains(".")) {
            return null;
        }

        String ext;
        int extBeginIndex = filePath.lastIndexOf(".") + 1;
        ext = filePath.substring(extBeginIndex);
        return ext;
    }

    /**
     * 根据文件路径获取文件名称,不包含扩展名. 如果该文件是文件夹, 则还是返回文件夹名称
     *
     * @param filePath 文件路径
     * @return
     */
    public static String getFileNameWithoutExtension(String filePath) {
        if (StringUtil.isStringEmpty(filePath)) {
            return filePath;
        }
        String fileName = filePath;
        String fileSeparator = File.separator;

        // Trace for /dir/file.tar.gz: the last dot is at 13 and the slash at 4, so the result is
        // the substring from 5 to 13, which is file.tar.
        int dotIndex = fileName.lastIndexOf(".");
        int slashIndex = fileName.lastIndexOf(fileSeparator);

        if (slashIndex == -1) { // 不存在斜杠
            if (dotIndex == -1) {// 不存在点
                return fileName;
            } else {
                return fileName.substring(0, dotIndex);
            }
        } else if (dotIndex == -1){ // 存在斜杠, 不存在点
            return filePath.substring(slashIndex + 1);
        }

        // A dot before the last slash belongs to a folder name, so the whole last segment is kept;
        // /a.b/c gives c.
        if (slashIndex < dotIndex) {
            fileName = fileName.substring(slashIndex + 1, dotIndex);
        } else {
            fileName = fileName.substring(slashIndex + 1);
        }
        return fileName;
    }

    /**
     * 判断文件是否存在
     *
     * @param file
     * @return boolean (返回类型)
     */
    public static boolean isFileExist(File file) {
        return file != null && file.exists();
    }

    /**
     * 判断文件是否存在
     *
     * @param filePath
     * @return boolean (返回类型)
     */
    public static boolean isFileExist(String filePath) {
        // An empty or null path counts as not existing.
        if (!StringUtil.isStringEmpty(filePath)) {
            File file = new File(filePath);
            return file.exists();
        }
        return false;
    }

    /**
     * 是否启用了分区存储
     *
     * @param context
     * @return boolean (返回类型)
     */
    public static boolean isOpenScopeStorage(Context context) {
        boolean isScopeStorage = false;
        // Scoped storage applies only when the device runs API 29 (Q) or later, the app targets 29
        // or later, and Environment.isExternalStorageLegacy reports that legacy mode is off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            int targetSdk = ApkUtil.getTargetSdkVersion(context);
            if (targetSdk >= Build.VERSION_CODES.Q) {
                isScopeStorage = !Environment.isExternalStorageLegacy();
            }
        }
        return isScopeStorage;
    }

    /**
     * 外部存储是否可读
     */
    public static boolean isExternalStorageReadable() {
        // Readable covers storage mounted either read-write or read-only.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || Environment.MEDIA_MOUNTED_READ_ONLY.equals(Environment.getExternalStorageState());
    }

    /**
     * 外部存储是否可写
     */
    public static boolean isExternalStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isSdcardReady() {
        // Same test as isExternalStorageWritable: storage must be mounted read-write.
        return Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState());
    }

    /**
     * 创建文件所在的目录
     *
     * @param filePath
     * @return boolean (返回类型)
     */
    public static boolean makeDirs(String filePath) {
        // Creates the parent folder of filePath, not the path itself: /a/b/c.txt creates /a/b; a
        // path with no folder part, such as /c.txt, returns false.
        String folderName = getFolderName(filePath);
        if (StringUtil.isStringEmpty(folderName)) {
            return false;
        }
        File folder = new File(folderName);
        // A folder that already exists as a directory counts as success without calling mkdirs.
        return folder.exists() && folder.isDirectory() ? true : folder.mkdirs();
    }


    /**
     * 根据文件路径生成File对象
     *
     * @param filePath
     * @return File (返回类型)
     */
    public static File makeFile(String filePath) {
        if (StringUtil.isStringEmpty(filePath)) {
            return null;
        }
        return new File(filePath);
    }


    /**
     * 把文件从srcPath移动到desPath
     *
     * @param srcPath
     * @param desPath
     */
    public static void moveFile(String srcPath, String desPath) {
        // An empty source or destination makes the move a no-op.
        if (StringUtil.isStringEmpty(srcPath) || StringUtil.isStringEmpty(desPath)) {
            return;
        }
        File src = new File(srcPath);
        File des = new File(desPath);
        moveFile(src, des);

    }

    /**
     * 把文件从srcFile移动到descFile
     *
     * @param srcFile
     * @param desFile
     */
    public static void moveFile(File srcFile, File desFile) {
        if (srcFile == null || desFile == null) {
            return;
        }
        // A rename is tried first; when it fails (for example across different mounts), the file
        // is copied with overwrite on and the source is then removed with deleteFile.
        boolean rename = srcFile.renameTo(desFile);
        if (!rename) {
            copyFile(srcFile.getAbsolutePath(), desFile.getAbsolutePath());
            deleteFile(srcFile.getAbsolutePath());
        }
    }

    /**
     * Checks existence, directory and read access first, so each case fails with its own message
     * before the stream is built.
     */
    public static FileInputStream openFileInputStream(File file) throws IOException, FileNotFoundException {

        if (!file.exists()) {
            throw new FileNotFoundException(String.format("File [%s] dose not exist", file.getAbsolutePath()));
        }

        if (file.isDirectory()) {
            throw new IOException(String.format("File [%s] is a directory", file.getAbsolutePath()));
        }

        if (!file.canRead()) {
            throw new IOException(String.format("File [%s] can not be read", file.getAbsolutePath()));
        }

        return new FileInputStream(file);
    }

    public static FileInputStream openFileInputStream(String filePath) throws IOException, FileNotFoundException {
        File file = new File(filePath);
        return openFileInputStream(file);
    }

    public static FileOutputStream openFileOutputStream(File file) throws IOException, FileNotFoundException {
        // The target must already exist, because this helper never creates files; copyFile creates
        // the target before it calls this.
        if (!file.exists()) {
            throw new FileNotFoundException(String.format("File [%s] dose not exist", file.getAbsolutePath()));
        }

        if (file.isDirectory()) {
            throw new IOException(String.format("File [%s] is a directory", file.getAbsolutePath()));
        }

        if (!file.canWrite()) {
            throw new IOException(String.format("File [%s] can not be written", file.getAbsolutePath()));
        }

        return new FileOutputStream(file);
    }

    public static FileOutputStream openFileOutputStream(String filePath) throws IOException, FileNotFoundException {
        File file = new File(filePath);
        return openFileOutputStream(file);
    }

    /**
     * Close errors are swallowed, so callers cannot tell whether buffered data was flushed.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ioe) {
                // ignore
            }
        }
    }

    /**
     * An instance method, so it needs an FNFileUtils object; the whole source size is passed to
     * FileChannel.transferTo, and dest is created or truncated by FileOutputStream.
     */
    public boolean transferFile(File src, File dest) {
        FileChannel in = null , out = null;
        FileInputStream fisIn = null;
        FileOutputStream fosOut= null;
        try {
            fisIn = new FileInputStream(src);
            fosOut= new FileOutputStream(dest);
            in = fisIn.getChannel();
            out = fosOut.getChannel();

            long size = in.size();
            in.transferTo(0, size, out);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Closing a stream also closes its channel, and closing an already closed channel
            // returns at once, so the later closes do nothing more.
            closeQuietly(fisIn);
            closeQuietly(fosOut);
            closeQuietly(in);
            closeQuietly(out);
        }


    }

    /**
     * 以自定义大小的缓冲区拷贝数据
     *
     * @param from
     * @param to
     * @param bufSize
     * @return
     */
    public boolean copyByCustomBufferStream(File from, File to, int bufSize) {
        // An instance method; bufSize must be positive, and the target is created or truncated
        // rather than appended to.
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            bis = new BufferedInputStream(new FileInputStream(from));
            bos = new BufferedOutputStream(new FileOutputStream(to));
            byte[] buffer = new byte[bufSize];
            int n = 0;
            while ((n = bis.read(buffer)) != -1) {
                bos.write(buffer, 0, n);
            }

            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(bis);
            closeQuietly(bos);
        }
    }


    /**
     * Returns null when the path is not a regular file; lines are decoded with the platform
     * default charset and stored without their terminators, and an IOException is rethrown as
     * RuntimeException.
     */
    public static List<String> readFileToList(String filePath) {
        File file = new File(filePath);
        List<String> fileContent = new ArrayList<String>();
        if (!file.isFile()) {
            return null;
        }

        BufferedReader reader = null;
        try {
            InputStreamReader isr = new InputStreamReader(new FileInputStream(file));
            reader = new BufferedReader(isr);
            String tempString = null;
            while ((tempString = reader.readLine()) != null) {
                fileContent.add(tempString);
            }
        } catch (IOException e) {
            throw new RuntimeException("IOException occurred. ", e);
        } finally {
            IOUtils.close(reader);
        }
        return fileContent;
    }

    /**
     * Parent folders and the file are created if missing; appendData chooses between appending and
     * truncating, the bytes use the platform default charset, and every exception is only printed.
     */
    public static void writeStrDataByFile(String filePath, String dataStr, boolean appendData) {
        if (StringUtil.isStringEmpty(filePath)) {
            return;
        }

        OutputStream os ;
        try {
            File saveFile = new File(filePath);
            if (!saveFile.exists()) {
                makeDirs(filePath);
                saveFile.createNewFile();
            }
            os = new FileOutputStream(saveFile, appendData);
            os.write(dataStr.getBytes());
            IOUtils.close(os);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void writeStrToFile(Context context, String filePath, String dataStr) {
        if (context == null || StringUtil.isStringEmpty(filePath)) {
            return;
        }
        // Private paths are written directly; public paths need WRITE_EXTERNAL_STORAGE or the
        // method returns without writing.
        boolean isPrivatePath = FNFilePathUtils.isPrivatePath(context, filePath);
        //私有目录可以直接操作, 公有目录要做判断 读写权限
        if (!isPrivatePath) {
            //判断写入权限
            if (PermissionMgr.getInstance().hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                // Under scoped storage the write goes through a URI from createAbsoluteFileForUri
                // and ContentResolver; without scoped storage it falls through to the plain File
                // write, which overwrites the file.
                boolean openScopeStorage = isOpenScopeStorage(context);
                if (openScopeStorage) {
                    Uri fileUri = FNFileUtils.createAbsoluteFileForUri(context, filePath);
                    writeStrToSdCardByResolver(context, fileUri, dataStr);
                    return;
                }
            } else {
                return;
            }
        }
        writeStrDataByFile(filePath, dataStr,false);
    }

    /**
     * Maps charset names to a fixed set of constants; obtain matches case-insensitively and falls
     * back to UTF_8, so GBK gives GBK while latin1 or null give UTF_8.
     */
    public static enum StrCharset{
        UTF_8("utf-8"),
        GBK("gbk");

        private String charsetName;

        StrCharset(String name){
            this.charsetName = name;
        }

        public static StrCharset obtain(String charSet){
            if(StrCharset.UTF_8.value().equalsIgnoreCase(charSet)){
                return StrCharset.UTF_8;
            } else if(StrCharset.GBK.value().equalsIgnoreCase(charSet)){
                return StrCharset.GBK;
            }
            //默认的格式utf-8, 转换失败的都返回utf-8
            return StrCharset.UTF_8;
        }

        public String value(){
            return charsetName;
        }
    }

    /**
     * Returns an empty string for a null context, an empty path, missing read permission or a
     * missing file; otherwise it reads through ContentResolver under scoped storage and through
     * File streams otherwise.
     */
    public static String readStrFromSdCard(Context context, String filePath, String charsetName) {
        if (context == null || StringUtil.isStringEmpty(filePath)) {
            return "";
        }

        if (PermissionMgr.getInstance().hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {

            File file = new File(filePath);
            if (!file.exists()) {
                return "";
            }
            boolean isScopeStorage = isOpenScopeStorage(context);
            if (isScopeStorage) {
                Uri fileUri = FNFileUtils.getFileUri(context, filePath);
                return FNFileUtils.readTxtContentByResolver(context, fileUri, charsetName);
            }
            // readTxtContentByFile returns null for a directory, so a folder path makes this
            // method return null rather than an empty string.
            return FNFileUtils.readTxtContentByFile(filePath, charsetName);
        }
        return "";
    }

    /**
     * 根据指定的字符编码拿取对应的文本内容
     *
     * @param context     上下文
     * @param filePath    文件的绝对路径
     * @param charsetName 字符编码
     * @return
     */
    public static String readTxtContentByResolver(Context context, String filePath, String charsetName) {
        if (context == null || StringUtil.isStringEmpty(filePath)) {
            return "";
        }

        // An empty charset falls back to UTF-8 before the URI overload is called.
        charsetName = StringUtil.isStringEmpty(charsetName) ? StrCharset.UTF_8.value() : charsetName;
        try {
            // Existence and the URI both come from SsjjsyFile; any exception is logged and gives
            // an empty string.
            SsjjsyFile ssjjsyFile = new SsjjsyFile(context, filePath);
            boolean isExist = ssjjsyFile.isExist();
            if (isExist) {
                Uri fileUri = ssjjsyFile.getFileUri();
                return readTxtContentByResolver(context, fileUri, charsetName);
            }
        } catch (Exception exception) {
            LogUtil.exceptionLog(exception);
        }
        return "";
    }

    /**
     * 根据指定的字符编码拿取对应的文本内容
     *
     * @param context     上下文
     * @param fileUri     文件的uri
     * @param charsetName 字符编码
     * @return
     */
    public static String readTxtContentByResolver(Context context, Uri fileUri, String charsetName) {
        String result = "";
        FileInputStream fis = null;
        FileDescriptor fd;
        InputStreamReader isr = null;
        BufferedReader bufferedReader = null;
        try {
            // ContentResolver.openFileDescriptor with a CancellationSignal argument exists only
            // from API 19 (KitKat), so older devices get an empty string.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                return "";
            }
            ContentResolver contentResolver = context.getContentResolver();
            ParcelFileDescriptor pfd = contentResolver.openFileDescriptor(fileUri, "r", null);
            fd = pfd.getFileDescriptor();
            fis = new FileInputStream(fd);
            isr = new InputStreamReader(fis, charsetName);
            bufferedReader = new BufferedReader(isr);
            // Each line is re-terminated with \n, so a\r\nb reads back as a\nb\n, and any
            // non-empty result ends with a newline.
            StringBuilder lines = new StringBuilder();
            String tempStr;
            while ((tempStr = bufferedReader.readLine()) != null) {
                lines.append(tempStr + "\n");
            }

            // result is assigned only after the whole file has been read, so an exception partway
            // through returns an empty string, not partial text.
            result = lines.toString();
            return result;
        } catch (Exception exception) {
            LogUtil.exceptionLog(exception);
        } finally {
            IOUtils.close(bufferedReader);
            IOUtils.close(isr);
            IOUtils.close(fis);
        }
        return result;
    }

    /**
     * 读取文本文件
     *
     * @param filePath
     * @param charset  字符编码
     * @return 返回null的情况 1. 输入参数为文件夹 -> null  2. 找不到对应的文件 -> null
     * <p>
     * 返回空字符串的情况 1. 如果要读取的文件, 是一个空文件 2. 读取文件出现异常
     * <p>
     * 返回字符串的情况 1. 要读取的文件是文本文件 2. 文件内容不为空
     */
    public static String readTxtContentByFile(String filePath, String charset) {
        // Returns null for a directory or a missing file and an empty string for an empty file; an
        // unknown charset throws UnsupportedEncodingException, which is an IOException, so it also
        // gives an empty string.
        String fileContent = "";
        File file = new File(filePath);
        // 判断文件是否存在
        if (file.isDirectory() || !isFileExist(file)) {
            return null;
        }
        // 读取文件内容
        BufferedReader reader = null;
        InputStreamReader isr = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            isr = new InputStreamReader(fis, charset);
            reader = new BufferedReader(isr);
            String line = null;
            while ((line = reader.readLine()) != null) {
                // Lines are joined with \n by string concatenation, so after an IOException
                // partway through, the lines read so far are still returned.
                fileContent += line + "\n";
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            IOUtils.close(reader);
            IOUtils.close(isr);
            IOUtils.close(fis);
        }
        return fileContent;
    }

    /**
     * 往sd卡里面写数据
     *
     * @param context
     * @param uri
     * @param str
     */
    public static void writeStrToSdCardByResolver(Context context, Uri uri, String str) {
        FileOutputStream os = null;
        FileDescriptor fd;
        try {
            // The three-argument openFileDescriptor needs API 19, so the write is skipped on older
            // devices.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                return;
            }
            ContentResolver contentResolver = context.getContentResolver();
            // Mode w opens the target for writing; the bytes use the platform default charset, and
            // failures are logged rather than returned.
            ParcelFileDescriptor pfd = contentResolver.openFileDescriptor(uri, "w", null);
            fd = pfd.getFileDescriptor();
            os = new FileOutputStream(fd);
            byte[] buf = str.getBytes();
            os.write(buf);

        } catch (Exception exception) {
            LogUtil.exceptionLog(exception);
        } finally {
            IOUtils.close(os);
        }
    }
    
    /**
     * 从输入流拷贝数据到文件
     *
     * @param targetFile 目标文件
     * @param inputStream
     * @param append     true为以追加的方式写入
     * @return
     */
    public static boolean writeFileByStream(File targetFile, InputStream inputStream, boolean append) {
        // Returns false only for null arguments or an I/O failure; the finally block closes both
        // the output and the caller's inputStream, so the caller must not reuse it.
        if (targetFile == null || inputStream == null) {
            return false;
        }

        FileOutputStream fos = null;
        boolean writeOk = true;
        // Locks on this File instance, so only callers that pass the same File object are
        // serialized; separate File objects for the same path can still write at the same time.
        synchronized (targetFile) {
            try {
                // makeDirs gets the target's own path and so creates its parent folder, which the
                // FileOutputStream needs in order to open.
                FNFileUtils.makeDirs(targetFile.getAbsolutePath());
                fos = new FileOutputStream(targetFile, append);
                // Copies in 4096-byte chunks until read returns -1, then flushes before the
                // finally block closes the stream.
                byte[] data = new byte[1024 * 4];
                int l = -1;
                while (-1 != (l = inputStream.read(data))) {
                    fos.write(data, 0, l);
                }
                fos.flush();
            } catch (FileNotFoundException e) {
                writeOk = false;
                e.printStackTrace();
            } catch (IOException e) {
                writeOk = false;
                e.printStackTrace();
            } finally {
                IOUtils.close(fos);
                IOUtils.close(inputStream);
            }
        }
        return writeOk;
    }

}
