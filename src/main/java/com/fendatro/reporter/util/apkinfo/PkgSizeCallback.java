/*
 * Receives the finished list of installed app details, once the scan is complete.
 */
package com.fendatro.reporter.util.apkinfo;

import java.util.List;

/**
 *	apk接口回调类
 */
public interface PkgSizeCallback {
    public void onSuccess(List<AppInfo> appInfos);
}
