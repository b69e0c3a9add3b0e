/*
 * Turns URL strings into Intents and launches them, reporting success as a boolean and logging
 * parse or launch failures instead of throwing.
 */
package com.lanvelor.fnsdk.core.util.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.util.Ut;

import java.net.URISyntaxException;

public class IntentUtils {

	public static Intent getUrlIntent(String url) {
		if (StringUtils.isStringEmpty(url)) {
			return null;
		}

		Intent intent = null;
		try {
			if (url.startsWith("android-app://")) {
				intent = Intent.parseUri(url, Intent.URI_ANDROID_APP_SCHEME);
			} else {
				intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
			}

		} catch (URISyntaxException e) {
			LogUtil.e("解析Url to intent 异常：" + url);
		}
		return intent;
	}

	public static boolean openAppByUrl(Context context,String url){
		if(Ut.isStringEmpty(url)||context==null){return false;}
		try {
			Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
			PackageManager mPackageManager = context.getPackageManager();
			// Starts the activity only when a default-category activity resolves the intent,
			// otherwise returns false. Any exception from parsing or starting also gives false.
			if(mPackageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)!=null){
				context.startActivity(intent);
				return  true;
			}
		} catch (Exception e) {
			LogUtil.e("跳转失败:" );
		}
		return false;
	}


	public static boolean openGoogleStore(Context context,String url){
		if(Ut.isStringEmpty(url)||context==null){return false;}
		try {
			// Only URLs containing the Play store apps path are opened, as a plain ACTION_VIEW
			// intent. Other URLs return false without a launch.
			if(url.contains("play.google.com/store/apps")){
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				Uri uri = Uri.parse(url);
				intent.setData(uri);
				context.startActivity(intent);
				return true;
			}
		} catch (Exception e) {
			LogUtil.e("跳转google失败:" + (e.getCause() != null ? e.getCause() : e).toString() );
		}
		return false;
	}

}
