package com.fendatro.reporter.util.apkinfo;

/**
 * 一个第三方应用的信息，按字段名转成json上传
 */
public class AppInfo {
    private String app_name;
    private String package_name;
    private String version_name;
    private int version_code;
    private long first_install_time;
    private long last_update_time;
    private String app_size;

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    public void setFirst_install_time(long first_install_time) {
        this.first_install_time = first_install_time;
    }

    public void setLast_update_time(long last_update_time) {
        this.last_update_time = last_update_time;
    }

    public void setApp_size(String app_size) {
        this.app_size = app_size;
    }
}
