/*
 * Reads and deletes a crash log file kept in a per-package folder on external storage. Both
 * methods do nothing unless storage is mounted. getCrashHandlerInfo returns the file's lines
 * joined with no separator. It returns null when storage is not mounted, the folder or file is
 * missing, or reading fails.
 */
package com.fendatro.sdk.utils;

import android.content.Context;
import android.os.Environment;

import com.fendatro.sdk.log.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class CrashHandlerInfoUtils {

	public static final String CrashHandlerInfoName = "/crash_log.ini";

	public static String getCrashHandlerInfo(Context context){
		String info = null;
		if(Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)){
			String dirPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/fendatro/"+context.getPackageName();
			
			File dirFile = new File(dirPath);
			
			File outFile = new File(dirPath + CrashHandlerInfoName);
			// A missing folder is created and null is returned without reading, since the file
			// cannot be inside a folder that did not exist.
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			} else{
				if(outFile.exists()){
					BufferedReader br = null;
					try {
						br = new BufferedReader(new FileReader(outFile));
						StringBuffer sb = new StringBuffer();
						String readline;
						while ((readline = br.readLine()) != null) {// 判断最后一行不存在，为空结束循环
							// readLine strips line endings, so a file holding "a\nb" comes back as
							// "ab".
							sb.append(readline);
						}
						String str = sb.toString();
						info = str;
						br.close();
					} catch (Exception e) {
						Log.e(e.getMessage().toString());
						Log.e("crash_log.ini is exception");
					} finally {
						// Closes the reader even when reading threw partway.
						if (br != null) {
							try {
								br.close();
							} catch (Exception ignored) {
							}
						}
					}
				}
			}
			
		}
		return info;
	}
	
	
	public static void delCrashHandlerInfo(Context context){
		if(Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)){
			String dirPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/fendatro/"+context.getPackageName();
			
			File dirFile = new File(dirPath);
			
			File outFile = new File(dirPath + CrashHandlerInfoName);
			// Deletes only when both the folder and the file exist. The result of delete is not
			// checked.
			if(dirFile.exists() && outFile.exists()){
				outFile.delete();
			} 
			
		}
	}

}
