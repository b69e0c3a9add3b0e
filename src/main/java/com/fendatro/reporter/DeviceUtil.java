/*
 * Static helpers that gather device and app details for reports. getDeviceId, getAndroidId,
 * getNetWordType, getAppVersionName, getAppVersionCode, getRemainMemory and getResolution first
 * check TaskMaker.getInstance().isInitEd(), throw RuntimeException when it is false, and otherwise
 * pass TaskMaker's Application to ReportUtil. The other methods read android.os.Build fields or
 * call ReportUtil without that check, and getAppName takes its Context as an argument.
 */
package com.fendatro.reporter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.fendatro.reporter.util.ReportUtil;

public class DeviceUtil {
	
	/**
	 * 获取设备标识
	 * 
	 * @return
	 */
	public static String getDeviceId() {
		if (!TaskMaker.getInstance().isInitEd()) {
			throw new RuntimeException("it's not Initialized");
		}
		return ReportUtil.getDeviceId(TaskMaker.getInstance().getApplication());
	}
	
	/**
	 * 获取设备唯一识别码
	 * 
	 * @return
	 */
	public static String getAndroidId(){
		if (!TaskMaker.getInstance().isInitEd()) {
			throw new RuntimeException("it's not Initialized");
		}
		return ReportUtil.getAndroid(TaskMaker.getInstance().getApplication());
	}
	
	
	/**
	 * Joins the two identifiers with a hyphen, with getAndroidId evaluated first. It therefore
	 * throws whenever TaskMaker is not initialized.
	 */
	public static String getUUID(){
		return getAndroidId() + "-" +getDeviceId();
	}

	/**
	 * 获取设备品牌
	 * 
	 * @return
	 */
	public static String getDeviceBrand() {
		return Build.BRAND;
	}
	
	/***
	 * 机型信息
	 * 
	 * @return
	 * 
	 */
	public static String getDeviceModel() {
		return Build.MODEL;
	}

	/**
	 * 获取系统类型
	 * 
	 * @return
	 */
	public static String getOs() {
		return "android";
	}


	/**
	 * 获取系统版本
	 * 
	 * @return
	 */
	public static String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}
	
	/**
	 * 获取网络类型
	 * 
	 * @return
	 */
	public static String getNetWordType() {
		if (!TaskMaker.getInstance().isInitEd()) {
			throw new RuntimeException("it's not Initialized");
		}
		// Appending an empty string turns ReportUtil's result into its string form.
		return ReportUtil.getNetWordType(TaskMaker.getInstance().getApplication()) + "";
	}
	
	/**
	 * Needs no TaskMaker initialization because the caller supplies the Context.
	 */
	public static String getAppName(Context context) {

		PackageManager packageManager = context.getPackageManager();

		PackageInfo packageInfo;

		String appName = "";
		try {
			// Flag 0 asks only for basic package info; the label is then loaded from its
			// application info.
			packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			appName = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
		} catch (PackageManager.NameNotFoundException e) {
			// If the package cannot be found, the exception is printed and the empty string set
			// above is returned.
			e.printStackTrace();
		}
		return appName;
	}
	
	/**
	 * 获取游戏版本号
	 * 
	 * @return
	 */
	public static String getAppVersionName() {
		if (!TaskMaker.getInstance().isInitEd()) {
			throw new RuntimeException("it's not Initialized");
		}
		return ReportUtil.getAppVersionName(TaskMaker.getInstance().getApplication());
	}
	
	/**
	 * 获取游戏版本代码
	 * 
	 * @return
	 */
	public static String getAppVersionCode() {
		if (!TaskMaker.getInstance().isInitEd()) {
			throw new RuntimeException("it's not Initialized");
		}
		// The version code is likewise converted to a string by concatenation.
		return ReportUtil.getAppVersionCode(TaskMaker.getInstance().getApplication()) + "";
	}
	
	/**
	 * 手机整体内存
	 * 
	 * @return
	 */
	public static String getMemoy() {
		// Unlike getRemainMemory, total memory needs no initialization check.
		return ReportUtil.getRamTotalMemory();
	}

	/**
	 * 获取剩余内存字符串
	 * 
	 * @return
	 */
	public static String getRemainMemory() {
		if (!TaskMaker.getInstance().isInitEd()) {
			throw new RuntimeException("it's not Initialized");
		}
		// 获取android当前可用内存大小
		return ReportUtil.getRamAvailableMemory(TaskMaker.getInstance().getApplication());
	}
	
	public static String getCpuHardWare() {
		return ReportUtil.getCpuHardWare();
	}
	
	public static int getCpuCount() {
		return ReportUtil.getCpuCores();
	}
	
	public static String getCpuMaxFrequency() {
		return ReportUtil.getCpuMaxFrep();
	}
	
	/**
	 * Disk figures also come straight from ReportUtil, without a Context or an initialization
	 * check.
	 */
	public static String getDiskSize() {
		return ReportUtil.getRomTotalMemory();
	}
	
	public static String getRemainDiskSize() {
		return ReportUtil.getRomAvailableMemory();
	}
	
	public static String getResolution() {
		if (!TaskMaker.getInstance().isInitEd()) {
			throw new RuntimeException("it's not Initialized");
		}
		return ReportUtil.getScreenResolution(TaskMaker.getInstance().getApplication());
	}
}
