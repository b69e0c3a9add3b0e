/*
 * Reads one value from the application's manifest meta-data Bundle by key. It returns null when
 * the key is absent or when any lookup step throws.
 */
package com.fendatro.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class FromMateDataUtils {
	
	public static Object getObjectFromMateData(Context ctx , String key){
		Object obj = null;
		try {   
		    PackageManager manager = ctx.getPackageManager();   
		    ApplicationInfo info = manager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);   
		    Bundle meta = info.metaData;
		    // Bundle.get returns the value as stored, which can be a type other than String.
		    obj = meta.get(key);
		}catch (Exception e) {   
		}
		
		return obj;
	}

}
