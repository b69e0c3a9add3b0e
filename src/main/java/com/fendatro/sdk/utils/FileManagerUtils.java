/*
 * Deletes two per-package config files under a folder on external storage, one method per file.
 * Each method deletes only when both the folder and the file exist, and ignores the result.
 */
package com.fendatro.sdk.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileManagerUtils {

	//删除本地渠道id文件
	public static void delLocalAgentId(Context context){
		String dirPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/fendatro/"+context.getPackageName();

		// The file path is the folder path plus a slash and the file name.
		String outPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/fendatro/"+context.getPackageName()+"/fendatroGameConfig.ini";
		
		File dirFile = new File(dirPath);
		
		File outFile = new File(outPath);

		if(dirFile.exists() && outFile.exists()){
			outFile.delete();
		} 
	}
	//删除本地站点资源文件
	public static void delLocalSiteId(Context context){
		String outPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/fendatro/" + context.getPackageName()+ "/fendatroGamePlace.ini";
		
		String dirPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/fendatro/"+context.getPackageName();
		

		
		
		File outFile = new File(outPath);
		File dirFile = new File(dirPath);
		
		if(dirFile.exists() && outFile.exists()){
			outFile.delete();
		} 
	}

}
