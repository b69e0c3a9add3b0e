/*
 * Converts between epoch timestamps, Dates and formatted strings. The string helpers accept
 * timestamps in seconds or milliseconds through getData, and return an empty string instead of
 * throwing on empty or non-numeric input. Formatting and parsing use SimpleDateFormat in the
 * default locale and time zone.
 */
package com.lanvelor.fnsdk.core.util.common;

import com.lanvelor.fnsdk.core.util.Ut;

import java.text.Format;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

	public static boolean checkCurTimeValid(long serverTime) {
		if (serverTime > 0) {
			return true;
		} else {
			return false;
		}
	}
	
	public static long getCurrentTime() {
		return new java.util.Date().getTime();
	}
	public static Date getData(long time) {
		// values below 1e10 are treated as seconds
		if(time<10000000000.0f) {
			time = time*1000;
		}
		return new Date(time);
	}

	public static String getDataString(String timeStamp) {
		if (Ut.isStringEmpty(timeStamp)) {
			return "";
		}
		try {
			String retTime = getStringToday(getData(Long.valueOf(timeStamp)),
					"yyyy-MM-dd ");
			return retTime;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
	/**
	 * 英文 美国格式 MM/dd/yyyy HH:mm:ss 10/31/2015 18:35:48
	 */
	public static String getEnTimeString(String timeStamp) {
		if (Ut.isStringEmpty(timeStamp)) {
			return "";
		}
		try {
			String retTime = getStringToday(getData(Long.valueOf(timeStamp)),
					"MM/dd/yyyy HH:mm:ss");
			return retTime;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String getStringToday(Date date,String formatStr) {
		Format formatter = new SimpleDateFormat(formatStr);
		return formatter.format(date);
	}

	public static String getTimeString(String timeStamp) {
		if (Ut.isStringEmpty(timeStamp)) {
			return "";
		}
		try {
			String retTime = getStringToday(getData(Long.valueOf(timeStamp)),
					"yyyy-MM-dd HH:mm:ss");
			return retTime;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
	public static long getTwoDay(long date1,long date2) {
		try{
			// Whole days between two millisecond times, truncated toward zero: 36 hours gives 1,
			// and a later date1 gives a negative count.
			long day = (date2 - date1) / (24 * 60 * 60 * 1000);
			return day;
		}catch (Exception e) {
			return 0;
		}
	}
	/**
	 * 判断两个日期是否是同一天
	 */
	public static boolean isSameDay(Date date1,Date date2 ){
		if(date1==null||date2==null){return false;}
		// Both dates are reduced to year, month and day text in the default time zone, so times on
		// the same local calendar day match.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
		String targetDate1 = simpleDateFormat.format(date1);
		String targetDate2 = simpleDateFormat.format(date2);
		if (targetDate1.equals(targetDate2)) {
			return true;
		}
		return false;
	}
	public static Date strToDate(String timeValue, String formatStr) {
		// Parsing with a ParsePosition returns null on failure instead of throwing, and text after
		// the matched pattern is ignored.
		return new SimpleDateFormat(formatStr).parse(timeValue, new ParsePosition(0));
	}
	public static Date strToDateMinute(String timeValue) {
		return strToDate(timeValue, "yyyy-MM-dd HH:mm:ss");
	}
	
	
}
