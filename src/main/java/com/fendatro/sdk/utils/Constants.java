/*
 * Shared constants and a few mutable global flags. They cover integer message codes, preference
 * keys, yes/no values, paths under external storage, and the permission lists used by the
 * permission checks. The boolean flags are public, static and not final, so any class can change
 * them and every reader sees the same value.
 */
package com.fendatro.sdk.utils;

import android.Manifest;
import android.os.Environment;

public class Constants {
	
	/**
	 * Integer codes, each distinct within this class, so a receiver can tell them apart.
	 */
	public static final int HANDLER_POP_SHOW = 10020;
	public static final int HANDLER_FLOAT_MOVE = 10023;
	public static final int HANDLER_FLOAT_SMALL = 10021;
	public static final int HANDLER_POP_HINT = 10025;
	public static final int HANDLER_POSITION_RIGHT = 10022;
	public static final int HANDLER_POSITION_LEFT = 10026;
	public static final int HANDLER_POPDISMISS = 10024;
	public static final int HANDLER_RUNONFOREGROUND = 10017;
	public static final int HANDLER_RUNONBACKGROUND = 10002;

	public static final int PAYRESULTEND = 10033;
	
	public static final String FENDATRO_ACCOUNT = "fendatro_account";
	public static final String FENDATRO_PASSWORD = "fendatro_password";
	public static final String FENDATRO_ISSAVE = "fendatro_issave";
	public static final String FENDATRO_ISTENCNET = "FENDATRO_ISTENCENT";
	public static final String NOT_FIRST_START_APP = "NOT_FIRST_START_APP";
	
	public static final String FENDATRO_INFO = "fendatro_info";
	
	
	public static final String YES = "yes";
	public static final String NO = "no";
	
	/**
	 * Built once when the class loads, from the external storage directory at that moment.
	 * ACCOUNT_FILE_PATH is this folder plus the file name.
	 */
	public static final String ACCOUNT_DIR_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()+"/fendatro/logininfo";
	public static final String ACCOUNT_FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()+"/fendatro/logininfo/logininfo.ini";
	public static final String ACTIVATE_XML = "activate_xml";
	

	public static final String FLAG = "wanziflag";


	public static final String COMMON_MD5_KEY = "YOUR_COMMON_MD5_KEY";


	//台湾支付弹出框正在显示
	public static boolean TWPAYDIALOGSHOWING = false;
	//聚合支付回调
	public static boolean ISPAYCALLBACK = false;
	//网页支付
	public static boolean ISWEBPAY = false;
	//账号已升级
	public static boolean FENDATRO_ISUPDATA_ACCOUNT = false;

	//接入平台所需要的权限列表
	public static final String[] PERMISSIONS = new String[]{
			Manifest.permission.READ_EXTERNAL_STORAGE,//读sd卡
			Manifest.permission.WRITE_EXTERNAL_STORAGE,//写sd卡
			Manifest.permission.READ_PHONE_STATE//获取手机信息

	};
	/**
	 * PERMISSIONS without phone state. checkNeedStoragePermissionState checks this list.
	 */
	public static final String[] STORAGE_PERMISSIONS = new String[]{
			Manifest.permission.READ_EXTERNAL_STORAGE,//读sd卡
			Manifest.permission.WRITE_EXTERNAL_STORAGE//写sd卡

	};

}
