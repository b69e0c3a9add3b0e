/*
 * Collects details of every non-system installed app and hands the finished list to a
 * PkgSizeCallback. A caller runs init first to set the context, the callback and a fresh result
 * list, then calls getAppInfosAsync or getAppInfoSync. On Android 8.0 and later the list is filled
 * in one pass and delivered at the end. Below that, each app goes to a reflective size query and
 * is added from that query's observer, and the shared count decides when the last one has arrived.
 */
package com.fendatro.reporter.util.apkinfo;

import android.content.pm.IPackageStatsObserver;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Build;
import android.os.RemoteException;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class XxAppInfoService {
	private static XxAppInfoService mInstance;
	private List<AppInfo> appInfos;
	private PkgSizeCallback callback;
	private Context context;
	
	/**
	 * Number of size results received so far, successful or not, compared against the number of
	 * third-party packages to spot the last one.
	 */
	private int count;
	
	
	private XxAppInfoService() {
		
	}
	
	/**
	 * Double-checked lazy creation. The instance is shared, so each init replaces the context,
	 * callback and list for every user of it.
	 */
	public static XxAppInfoService getInstance() {
	    if (mInstance == null) {
	        synchronized (XxAppInfoService.class) {
	            if (mInstance == null) {
	                mInstance = new XxAppInfoService();
	            }
	        }
	    }
	    return mInstance;
	}
	
	/**
	 * 初始化信息
	 * @param context 上下文
	 * @param callback 获取应用信息回调
	 */
	public XxAppInfoService init(Context context, PkgSizeCallback callback) {
		this.context = context;
		this.callback = callback;
		// A new list on each init, so results from an earlier run are not carried into the next
		// callback.
		appInfos = new ArrayList<AppInfo>();
		count = 0;
		return this;
	}
	
	/**
	 * 开启线程去查询应用信息
	 */
	public void getAppInfosAsync() {
		// Runs the scan on a new background thread, so the callback does not arrive on the
		// caller's thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				getAppInfoSync();
			}
		}).start();
	}
	
	/**
     * 获取当前手机里所有第三方应用的信息，结果通过回调返回
     */
    public  void getAppInfoSync(){
        // Flags 0 asks only for basic package info, which is enough for labels, versions, times
        // and the APK path.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        List<PackageInfo> packages1 = new ArrayList<PackageInfo>();
        for(int i=0;i<packages.size();i++){
            PackageInfo packageInfo = packages.get(i);
            if((packageInfo.applicationInfo.flags&ApplicationInfo.FLAG_SYSTEM) ==0){	// 判断是否是第三方应用
                packages1.add(packageInfo);
            }
        }
        for (int i = 0; i < packages1.size(); i++) {
            PackageInfo packageInfo = packages1.get(i);
            String path = packageInfo.applicationInfo.sourceDir;
            // APK file size in KB by integer division, e.g. 5,000,000 bytes gives 4882. It is the
            // final size on 8.0 and later and is overwritten below that.
            Long app_size = new File(path).length()/1024;
            String apkName = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
            String package_name = packageInfo.packageName;
            String version_name = packageInfo.versionName;
            int version_code = packageInfo.versionCode;
            long first_install_time = packageInfo.firstInstallTime;
            long last_update_time = packageInfo.lastUpdateTime;
            final AppInfo appInfo = new AppInfo();
            appInfo.setApp_name(apkName);
            // Install and update times are stored in seconds rather than milliseconds.
            appInfo.setFirst_install_time(first_install_time/1000);
            appInfo.setLast_update_time(last_update_time/1000);
            appInfo.setPackage_name(package_name);
            appInfo.setVersion_code(version_code);
            appInfo.setVersion_name(version_name);
            appInfo.setApp_size(app_size+"");
            if(Build.VERSION.SDK_INT < 26){	// 低于 Android 8.0 时通过反射查询实际占用大小
            	// The app is not added here. The observer adds it only if its size query succeeds,
            	// and the third-party total is passed so the observer knows when to fire the
            	// callback.
            	queryPacakgeSize(context, appInfo,packages1.size());
            }else{
            	appInfos.add(appInfo);
	        }
        }
        // Below 26 the callback is fired from queryPacakgeSize instead, so it must not fire here
        // as well.
        if (callback!=null&&Build.VERSION.SDK_INT >= 26) {
            callback.onSuccess(appInfos);
        }
    }
    
    public void queryPacakgeSize(Context context, final AppInfo appInfo, final int appList) {
    	if (appInfo != null) {
    		final PackageManager pManager = context.getPackageManager();
            try{
                // getPackageSizeInfo is looked up by reflection. If the lookup or the invoke
                // throws, the error is logged and this app is counted but never added.
                Method mGetPackageSizeInfoMethod  = PackageManager.class.getMethod(
                        "getPackageSizeInfo", String.class, IPackageStatsObserver.class);
                mGetPackageSizeInfoMethod.invoke(pManager, appInfo.getPackage_name(), new IPackageStatsObserver.Stub(){
                    @Override
                    public void onGetStatsCompleted(final PackageStats pStats, final boolean succeeded)
                            throws RemoteException {
                    	synchronized (AppInfo.class) {
                    		count++;
                    		if(succeeded&&pStats!=null){
                    			// Combined cache, data and code size in KB, e.g. 2048 + 10240 +
                    			// 4096 bytes gives 16.
                    			appInfo.setApp_size(""+(pStats.cacheSize+pStats.dataSize+pStats.codeSize)/1024);
                                appInfos.add(appInfo);
                            }
                                // Compares against the third-party count passed in. With 12 such
                                // apps, the callback fires on the 12th result.
                                if  (count == appList) {
                                    callback.onSuccess(appInfos);
                                }
                    	}
                    }
                });
            }catch(Exception ex){
                Log.e("xinxin","NoSuchMethodException");
                ex.printStackTrace();
                synchronized (AppInfo.class) {
                    count++;
                    if (count == appList) {
                        callback.onSuccess(appInfos);
                    }
                }
            }
        }
    }
}
