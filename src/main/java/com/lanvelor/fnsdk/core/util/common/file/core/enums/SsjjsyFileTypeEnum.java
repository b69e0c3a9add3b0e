/*
 * Lists the six standard media folders a file can be filed under. Each is paired with its folder
 * name, and obtain maps names back to constants.
 */
package com.lanvelor.fnsdk.core.util.common.file.core.enums;

/**
 * 创建文件夹的存储路径参数
 */
public enum SsjjsyFileTypeEnum {

    DCIM("DCIM"),
    PICTURE("Pictures"),
    MUSIC("Music"),
    MOVIE("Movies"),
    DOWNLOAD("Download"),
    RINGTONES("Ringtones");

    String folderName;

    SsjjsyFileTypeEnum(String folderName) {
        this.folderName = folderName;
    }

    public String value() {
        return folderName;
    }

    /**
     * Matches the folder names ignoring case, so "pictures" gives PICTURE, while null or any other
     * string gives DOWNLOAD. Because this is an instance method, it is called through one of the
     * constants.
     */
    public SsjjsyFileTypeEnum obtain(String typeStr) {
        if ("DCIM".equalsIgnoreCase(typeStr))
            return DCIM;

        if ("Pictures".equalsIgnoreCase(typeStr))
            return PICTURE;

        if ("Music".equalsIgnoreCase(typeStr))
            return MUSIC;

        if ("Movies".equalsIgnoreCase(typeStr))
            return MOVIE;

        if ("Download".equalsIgnoreCase(typeStr))
            return DOWNLOAD;

        if ("Ringtones".equalsIgnoreCase(typeStr))
            return RINGTONES;

        return DOWNLOAD;
    }
}
