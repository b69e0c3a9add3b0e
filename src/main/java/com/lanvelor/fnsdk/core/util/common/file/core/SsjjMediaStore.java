/*
 * Static registry that ScopeStorageFile consults to translate between file types, first-level
 * media directory names, file extensions, and the MediaStore collection and column names used for
 * queries and inserts. init must run before any lookup. It always fills the directory and
 * extension maps, but builds the per-type MediaTable entries only on OS version 29 or higher;
 * below that, tables stays empty and every getter that goes through getTable throws
 * NullPointerException. The maps are created once in the static initializer and filled with put,
 * so calling init again rewrites the same keys with the same values.
 */
package com.lanvelor.fnsdk.core.util.common.file.core;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.util.ApkUtil;
import com.lanvelor.fnsdk.core.util.StringUtil;
import com.lanvelor.fnsdk.core.util.SystemUtil;
import com.lanvelor.fnsdk.core.util.common.file.core.enums.SsjjsyFileTypeEnum;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SsjjMediaStore {
    public static final String TAG = "SsjjMediaStore";

    /**
     * Describes one collection: the Uri used for query and insert, its string form for appending
     * row ids, and the column names for id, file path, display name, relative path and MIME type.
     */
    private static class MediaTable {
        private Uri uri;
        private String uriText;

        private String idColumn;
        private String dataColumn;
        private String displayNameColumn;
        private String relativePathColumn;
        private String mimeTypeColumn;

        MediaTable(Uri uri, String uriText, String id, String data, String displayName, String relativePath,
                   String mimeType) {
            this.uri = uri;
            this.uriText = uriText;
            this.idColumn = id;
            this.dataColumn = data;
            this.displayNameColumn = displayName;
            this.relativePathColumn = relativePath;
            this.mimeTypeColumn = mimeType;
        }

        Uri getUri() {
            return uri;
        }

        String getUriText() {
            return uriText;
        }

        String getIdColumn() {
            return idColumn;
        }

        String getDataColumn() {
            return dataColumn;
        }

        String getDisplayNameColumn() {
            return displayNameColumn;
        }

        String getRelativePathColumn() {
            return relativePathColumn;
        }

        String getMimeTypeColumn() {
            return mimeTypeColumn;
        }
    }

    /**
     * Maps a type to its directory name, e.g. PICTURE to Pictures; ScopeStorageFile also checks
     * the first path segment against these values.
     */
    private static HashMap<SsjjsyFileTypeEnum, String> dirNames;
    /**
     * Maps a type to its MediaTable; stays empty until init runs on version 29 or higher.
     */
    private static HashMap<SsjjsyFileTypeEnum, MediaTable> tables;
    /**
     * Maps a lower-case extension without its dot to a type.
     */
    private static HashMap<String, SsjjsyFileTypeEnum> extTypes;
    /**
     * Filled only by initTables; DCIM and PICTURE share the images collection, and MUSIC and
     * RINGTONES share the audio collection.
     */
    private static MediaTable dcimTable;
    private static MediaTable pictureTable;
    private static MediaTable ringtoneTable;
    private static MediaTable musicTable;
    private static MediaTable movieTable;
    private static MediaTable downloadTable;

    static {
        dirNames = new HashMap<>();
        tables = new HashMap<>();
        extTypes = new HashMap<>();
    }

    /**
     * 得到媒体要存储的目录名
     */
    static String getDirectoryName(SsjjsyFileTypeEnum fileType) {
        // Returns null for a type without a directory entry, including RINGTONES, and for every
        // type before init.
        return dirNames.get(fileType);
    }

    /**
     * 得到文件类型和存储目录名的HashMap
     */

    static HashMap<SsjjsyFileTypeEnum, String> getDirectoryNames(){
        // Returns the internal map itself rather than a copy, so changes a caller makes affect
        // every later lookup.
        return dirNames;
    }

    /**
     * 得到媒体库数据库的Uri
     */
    static Uri getContentUri(SsjjsyFileTypeEnum fileType) {
        return getTable(fileType).getUri();
    }

    static String getContentUriText(SsjjsyFileTypeEnum fileType) {
        return getTable(fileType).getUriText();
    }

    /**
     * 媒体库ID的一列
     */
    static String getIdColumn(SsjjsyFileTypeEnum fileType) {
        return getTable(fileType).getIdColumn();
    }

    /**
     * 媒体库数据路径的一列
     */
    static String getDataColumn(SsjjsyFileTypeEnum fileType) {
        return getTable(fileType).getDataColumn();
    }

    /**
     * 媒体库显示名的列
     */
    static String getDisplayNameColumn(SsjjsyFileTypeEnum fileType) {
        return getTable(fileType).getDisplayNameColumn();
    }

    /**
     * 媒体库相对路径一列
     */
    static String getRelativePathColumn(SsjjsyFileTypeEnum fileType) {
        return getTable(fileType).getRelativePathColumn();
    }

    /**
     * 媒体库类型的一列
     */
    static String getMimeTypeColumn(SsjjsyFileTypeEnum fileType) {
        return getTable(fileType).getMimeTypeColumn();
    }

    private static MediaTable getTable(SsjjsyFileTypeEnum fileType) {
        // Null when init has not run on version 29 or higher, or when the type has no table, which
        // makes the getters above throw.
        return tables.get(fileType);
    }

    private static void initDirectories() {
        // RINGTONES gets no directory name, so it can never be a valid first path segment and
        // getFileType never returns it.
        dirNames.put(SsjjsyFileTypeEnum.DCIM, Environment.DIRECTORY_DCIM);
        dirNames.put(SsjjsyFileTypeEnum.PICTURE, Environment.DIRECTORY_PICTURES);
        dirNames.put(SsjjsyFileTypeEnum.MUSIC, Environment.DIRECTORY_MUSIC);
        dirNames.put(SsjjsyFileTypeEnum.MOVIE, Environment.DIRECTORY_MOVIES);
        dirNames.put(SsjjsyFileTypeEnum.DOWNLOAD, Environment.DIRECTORY_DOWNLOADS);
    }

    private static void initTables() {
        // Every table uses the shared MediaColumns names and differs only in its collection; below
        // version 29 nothing is built.
        if (SystemUtil.getOsVersion() >= 29) {
            dcimTable = new MediaTable(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "content://media/external/images/media",
                    MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
                    MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.RELATIVE_PATH,
                    MediaStore.MediaColumns.MIME_TYPE);

            pictureTable = new MediaTable(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "content://media/external/images/media",
                    MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
                    MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.RELATIVE_PATH,
                    MediaStore.MediaColumns.MIME_TYPE);

            ringtoneTable = new MediaTable(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "content://media/external/audio/media",
                    MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
                    MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.RELATIVE_PATH,
                    MediaStore.MediaColumns.MIME_TYPE);

            musicTable = new MediaTable(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "content://media/external/audio/media",
                    MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
                    MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.RELATIVE_PATH,
                    MediaStore.MediaColumns.MIME_TYPE);

            movieTable = new MediaTable(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "content://media/external/video/media",
                    MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
                    MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.RELATIVE_PATH,
                    MediaStore.MediaColumns.MIME_TYPE);
            // MediaStore.Downloads exists only from API 29, so it is also guarded by
            // Build.VERSION.SDK_INT.
            if (Build.VERSION.SDK_INT >= 29) {
                downloadTable = new MediaTable(MediaStore.Downloads.EXTERNAL_CONTENT_URI, "content://media/external/downloads",
                        MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
                        MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.RELATIVE_PATH,
                        MediaStore.MediaColumns.MIME_TYPE);
            }
        }
    }

    private static void initTableMap() {
        // Copies the table references built by initTables, so it must run after initTables or the
        // map receives nulls.
        tables.put(SsjjsyFileTypeEnum.DCIM, dcimTable);
        tables.put(SsjjsyFileTypeEnum.PICTURE, pictureTable);
        tables.put(SsjjsyFileTypeEnum.MUSIC, musicTable);
        tables.put(SsjjsyFileTypeEnum.MOVIE, movieTable);
        // Without a Downloads table, DOWNLOAD gets no entry and getTable returns null for it.
        if (Build.VERSION.SDK_INT >= 29) {
            tables.put(SsjjsyFileTypeEnum.DOWNLOAD, downloadTable);
        }
        tables.put(SsjjsyFileTypeEnum.RINGTONES, ringtoneTable);
    }

    /**
     * Case-insensitive reverse lookup of dirNames, so "download" and "DOWNLOAD" both give
     * DOWNLOAD; an empty name or no match logs a message and returns null.
     */
    public static SsjjsyFileTypeEnum getFileType(String directoryName) {
        String exceptionMsg;
        if (StringUtil.isStringEmpty(directoryName)){
            exceptionMsg = "传入文件类型为空";
        }else{
            HashMap<SsjjsyFileTypeEnum, String> typeHashMap = SsjjMediaStore.getDirectoryNames();
            Set<Map.Entry<SsjjsyFileTypeEnum, String>> hashSet = typeHashMap.entrySet();
            for (Map.Entry<SsjjsyFileTypeEnum, String> me : hashSet) {
                if (me.getValue().equalsIgnoreCase(directoryName)) {
                    return me.getKey();
                }
            }
            exceptionMsg = "传入文件类型为" + directoryName + ",不正确，请确认是否传错";
        }
        LogUtil.i(TAG, exceptionMsg);
        return null;
    }



    private static void initExtensionMap() {
        // Keys are lower case without a dot and are matched exactly.
        extTypes.put("jpg", SsjjsyFileTypeEnum.PICTURE);
        extTypes.put("png", SsjjsyFileTypeEnum.PICTURE);
        extTypes.put("jpeg", SsjjsyFileTypeEnum.PICTURE);
        extTypes.put("avi", SsjjsyFileTypeEnum.MOVIE);
        extTypes.put("mov", SsjjsyFileTypeEnum.MOVIE);
        extTypes.put("mp4", SsjjsyFileTypeEnum.MOVIE);
        extTypes.put("pdf", SsjjsyFileTypeEnum.DOWNLOAD);
        extTypes.put("doc", SsjjsyFileTypeEnum.DOWNLOAD);
        extTypes.put("xml", SsjjsyFileTypeEnum.DOWNLOAD);
        extTypes.put("apk", SsjjsyFileTypeEnum.DOWNLOAD);
        extTypes.put("so", SsjjsyFileTypeEnum.DOWNLOAD);
        extTypes.put("wma", SsjjsyFileTypeEnum.MUSIC);
        extTypes.put("mp3", SsjjsyFileTypeEnum.MUSIC);
        extTypes.put("wav", SsjjsyFileTypeEnum.MUSIC);
    }

    /**
     * Exact-case lookup, so "PNG" or ".png" return null while "png" gives PICTURE; empty input
     * returns null.
     */
    public static SsjjsyFileTypeEnum getExtToFileType(String extension) {
        if (extTypes == null || StringUtil.isStringEmpty(extension)) {
            return null;
        }
        return extTypes.get(extension);
    }

    public static void init(Context context) {
        Log.i(TAG, "osVersion = " + SystemUtil.getOsVersion() + ", targetVersion = " + ApkUtil.getTargetSdkVersion(context));
        // The directory and extension maps are filled at any version; only the MediaStore tables
        // depend on version 29, and initTables must come before initTableMap.
        initDirectories();
        initExtensionMap();
        if (SystemUtil.getOsVersion() >= 29) {
            Log.i(TAG, "MediaStore init");
            initTables();
            initTableMap();
        }
    }
}
