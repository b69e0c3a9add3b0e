/*
 * Sends SDK logging to android.util.Log under one default tag, with a switch that init reads from
 * the Log.ini asset. Each public method checks the switch, stores the caller's file, method and
 * line from a new stack trace in shared static fields, then prefixes the message with them. Every
 * public method is synchronized, so one call's caller data cannot be overwritten before it is
 * formatted.
 */
package com.fendatro.sdk.log;

import android.app.Application;
import android.text.TextUtils;

import java.io.InputStream;

public class Log {
	
	private static String tag = "fendatro";
	/**
	 * Starts true, so logging works before init runs and while initLog reports its own failure.
	 */
	private static boolean Debug= true; 
	/**
	 * Only e and one-argument i split messages longer than this.
	 */
	private static int LOG_MAXLENGTH = 4000;
	public static void init(Application application){
		Debug = initLog(application);
	}
	/**
	 * Only the exact content "false" turns logging off; a missing or unreadable asset, an empty
	 * file, or text like "false\n" leaves it on.
	 */
	private static boolean initLog(Application application) {
		String isLog = "";
		try {
			InputStream is = application.getAssets().open("Log.ini");
			int length = is.available();
			byte[] buffer = new byte[length];
			is.read(buffer);
			is.close();
			isLog = new String(buffer, "UTF-8");
		} catch (Exception e) {
			Log.i(e.getMessage());
		}
		return !TextUtils.isEmpty(isLog) && isLog.equals("false") ? false : true;
	}
	private static boolean isDebuggable() {
		return Debug;
	}
	/**
	 * Written by getMethodNames and read by createLog, so they are only meaningful inside one
	 * synchronized call.
	 */
	static int lineNumber;
	static String className; 
	static String methodName;
	private static String createLog( String log ) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("methodName : "+methodName);
		buffer.append("("+className+":"+lineNumber+")---");
		buffer.append("\t"+log);
		return buffer.toString();
	}
	private static void getMethodNames(StackTraceElement[] sElements){
		// Index 0 is the logging method that created the Throwable, so index 1 is its caller; this
		// records a file name, not a class name.
		className = sElements[1].getFileName();
		methodName = sElements[1].getMethodName();
		lineNumber = sElements[1].getLineNumber();
	}
	public static synchronized void e(String message) {
		if (!isDebuggable()){
			return;
		}
		getMethodNames(new Throwable().getStackTrace());
		// The message is trimmed, then logged in 4000-character pieces, each trimmed and without
		// the caller prefix; for example, 9000 characters give three lines of 4000, 4000 and 1000.
		if(message.length()>LOG_MAXLENGTH){
			message=message.trim();
			int temp=LOG_MAXLENGTH;
			for (int i = 0; i < message.length(); ) {
				String param="";
				if(message.length()<=i+temp){
					param=message.substring(i);
				}else{
					param=message.substring(i, i+temp);
				}
				i+=temp;
				android.util.Log.e(tag, param.trim());
			}
		}else{
			android.util.Log.e(tag, createLog(message));
		}
		
	}
	public static synchronized void e(String TAG, String message) {
		if (!isDebuggable()) {
			return ;
		}
		getMethodNames(new Throwable().getStackTrace());
		if(message.length()>LOG_MAXLENGTH){
			message=message.trim();
			int temp=LOG_MAXLENGTH;		
			for (int i = 0; i < message.length(); ) {
				String param="";
				if(message.length()<=i+temp){
					param=message.substring(i);
				}else{
					param=message.substring(i, i+temp);
				}
				i+=temp;
				// Pieces always use the default tag, even when a TAG is passed.
				android.util.Log.e(tag, param.trim());
			}
		}else if(!TextUtils.isEmpty(TAG)){
			android.util.Log.e(TAG, createLog(message));
		}else{
			android.util.Log.e(tag, createLog(message));
		}
	}

	public static synchronized void i(String message) {
		if (!isDebuggable()){
			return;
		}
		getMethodNames(new Throwable().getStackTrace());
		if(message.length()>LOG_MAXLENGTH){
			message=message.trim();
			int temp=LOG_MAXLENGTH;
			for (int i = 0; i < message.length(); ) {
				String param="";
				if(message.length()<=i+temp){
					param=message.substring(i);
				}else{
					param=message.substring(i, i+temp);
				}
				i+=temp;
				android.util.Log.i(tag, param.trim());

			}
		}else{
			android.util.Log.i(tag, createLog(message));
		}
	}
	
	public static synchronized void i(String TAG, String message) {
		if (!isDebuggable()) {
			return;
		}
		getMethodNames(new Throwable().getStackTrace());
		// This overload does not split long messages; an empty or null TAG falls back to the
		// default tag.
		if(!TextUtils.isEmpty(TAG)){
			android.util.Log.i(TAG, createLog(message));
		}else{
			android.util.Log.i(tag, createLog(message));
		}
	}
	public static synchronized void d(String message) {
		if (!isDebuggable()){
			return;
		}
		getMethodNames(new Throwable().getStackTrace());
		android.util.Log.d(tag, createLog(message));
	}

	public static synchronized void v(String message) {
		if (!isDebuggable()){
			return;
		}
		getMethodNames(new Throwable().getStackTrace());
		android.util.Log.v(tag, createLog(message));
	}

	public static synchronized void w(String message) {
		if (!isDebuggable()) {
			return;
		}
		getMethodNames(new Throwable().getStackTrace());
		android.util.Log.w(tag, createLog(message));
	}

	public static synchronized void wtf(String message) {
		if (!isDebuggable()) {
			return;
		}
		getMethodNames(new Throwable().getStackTrace());
		android.util.Log.wtf(tag, createLog(message));
	}
}
