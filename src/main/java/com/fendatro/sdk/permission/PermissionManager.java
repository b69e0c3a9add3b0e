/*
 * Requests a list of runtime permissions one at a time through a process-wide instance, starting
 * with the two storage permissions plus any added through addPermission. init builds
 * unGrantedPermissionList; isNeedrequestPermissons asks for its first entry with request code 1,
 * and the host must forward onRequestPermissionsResult, which removes that entry on a grant and
 * asks for the next, or shows a dialog on a denial. Repeated retries from that dialog open the
 * app's settings page with PERMISSIONREQUEST, and onActivityForResult rebuilds the list and either
 * asks again or reports that all are granted. The callback from onRequestPermissionsResult is kept
 * in mPermissionLinstener for the settings path and cleared once everything is granted.
 */
package com.fendatro.sdk.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.fendatro.sdk.dialog.CommomDialog;
import com.fendatro.sdk.log.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionManager {

	private static PermissionManager instance;
	public static final int PERMISSIONREQUEST = 10086;

	/**
	 * Counts right-button presses in the denial dialog; only a new instance after onDestroy resets
	 * it.
	 */
	private int mRejectTime = 0;

	private String[] permissions = {
		Manifest.permission.READ_EXTERNAL_STORAGE, 
		Manifest.permission.WRITE_EXTERNAL_STORAGE 
	};
	private List<String> unGrantedPermissionList = new ArrayList<String>();

	/**
	 * Creates the instance on first use; after onDestroy the next call starts with fresh lists and
	 * counter.
	 */
	public static PermissionManager getDefault() {
		if (instance == null) {
			synchronized(PermissionManager.class) {
				instance =new PermissionManager();
			}
		}
		return instance;
	}

	/**
	 * Copies the array into a new one that is one entry longer, with no duplicate check. Call it
	 * before init so the new permission can enter unGrantedPermissionList.
	 */
	public PermissionManager addPermission(String newPermission) {
		List<String> list = Arrays.asList(permissions);
		List<String> newlist = new ArrayList<String>(list);
		newlist.add(newPermission);

		String[] newarray = new String[newlist.size()];
        newlist.toArray(newarray);

        permissions = newarray;
        return this;
	}

	public void init(Context context) {
		initUnGrantedList(context);
	}

	/**
	 * Rebuilds the list in the order of permissions, so its first entry is always the earliest
	 * permission still ungranted.
	 */
	private void initUnGrantedList(Context context) {
		unGrantedPermissionList.clear();
		for (int i = 0; i < permissions.length; i ++) {
			if(!(ContextCompat.checkSelfPermission(context, permissions[i]) == PackageManager.PERMISSION_GRANTED)){ 
				unGrantedPermissionList.add(permissions[i]);
		    }

		}

	}

	/**
	 * Returns true only on API 23 or later with something left, after requesting just the first
	 * entry with request code 1. False means nothing was requested.
	 */
	public boolean isNeedrequestPermissons(Activity activity) {
		boolean flag = false;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Log.i("Build.VERSION.SDK_INT >= Build.VERSION_CODES.M");
			if (unGrantedPermissionList.size() == 0) {
				return flag;
			}
			String requestPermission = unGrantedPermissionList.get(0);
			Log.i("requestPermissions is " + requestPermission);
			ActivityCompat.requestPermissions(activity, new String[]{requestPermission},1);
			flag = true;
		} 
		return flag;
	}

	/**
	 * Checks every entry live instead of the cached list; any single one not granted gives false.
	 */
	public boolean isPermissionResultByGranted(Activity activity) {
		boolean flag = true;
		for (int i = 0; i < permissions.length; i ++) {
			if (ContextCompat.checkSelfPermission(activity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
				flag = false;
			}
		}
		return flag;
	}
	
	private void checkAllpermission(Activity activity) {

		if(ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){ 
			Log.i("READ_EXTERNAL_STORAGE is GRANTED");
	    } else {
	 		Log.i("READ_EXTERNAL_STORAGE is denied");
	    	
	    }
	    if(ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){ 
			Log.i("WRITE_EXTERNAL_STORAGE is GRANTED");
	    } else {
	 		Log.i("WRITE_EXTERNAL_STORAGE is denied");
	    }
	}

	PermissionListener mPermissionLinstener;

	/**
	 * Ignores other request codes and a null callback. For example, with the list [READ, WRITE], a
	 * grant removes READ and requests WRITE; the next grant empties the list and the callback
	 * fires.
	 */
	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults, PermissionListener callback) {

		if (requestCode != 1) {
			return ;
		}

		if (callback == null) {
			return ;
		}

		if (unGrantedPermissionList.size() == 0) {
			callback.onAllPermissionGranted();
			clear();
			return ;
		}

		if (permissions.length == 0) {
			return ;
		}

		if (grantResults.length == 0) {
			return ;
		}

		// Keeps the first callback seen until clear() runs.
		if (mPermissionLinstener == null) {
			mPermissionLinstener = callback;
		}

		// Only the first result is read, which matches the single-permission requests this class
		// sends.
		if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
			Log.i("denied permission ");
			logPermissionList();
			Log.i("requestPermissions is " + permissions[0]);
			if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0])) {
				showRequestDialog(activity, permissions[0]);
			} else {
				showRequestDialog(activity, permissions[0]);
			}
			
		} else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			// Removes the list's first entry, which is the permission that isNeedrequestPermissons
			// or the next line requested.
			unGrantedPermissionList.remove(0);
			Log.i("granted permission ");
			logPermissionList();
			if (unGrantedPermissionList.size() == 0) {
				callback.onAllPermissionGranted();
				clear();
			} else {
				String requestPermission = unGrantedPermissionList.get(0);
				Log.i("requestPermissions is " + requestPermission);
				ActivityCompat.requestPermissions(activity, new String[]{requestPermission},1);
			}
		}
	}

	private void logPermissionList() {
		for (int i = 0; i < unGrantedPermissionList.size(); i++) {
			Log.i("剩下的申请的权限是： " + unGrantedPermissionList.get(i));
		}
	}

	/**
	 * The left button finishes the activity. The right button requests again while mRejectTime is
	 * below 3: presses one to three see 0, 1 and 2 and request again, and the fourth sees 3 and
	 * opens settings.
	 */
	private void showRequestDialog(final Activity activity, String permission) {

		String msg = seletPermissionMsg(permission);

		CommomDialog.getDefault()
					.setContent(msg)
					.setTitle("权限设置")
					.setDiaCancelable(false)
					.setLiftClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							CommomDialog.getDefault().dismiss();

							activity.finish();
						}
					})
					.setRightClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							CommomDialog.getDefault().dismiss();

							if (mRejectTime >= 3) {
								toSetPermission(activity);
							} else {
								isNeedrequestPermissons(activity);
							}

							mRejectTime++;
						}
					}).show(activity.getFragmentManager(), "showRequestDialog");
	}

	private void toSetPermission(Activity activity) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivityForResult(intent, PERMISSIONREQUEST);
	}

	/**
	 * Permissions other than the two storage ones get only the general prefix and suffix.
	 */
	private String seletPermissionMsg(String permission) {
		String msg =  "当前游戏缺少必要的";
		switch (permission) {
			case Manifest.permission.READ_EXTERNAL_STORAGE:
				msg += "读取储存卡权限";
			    break;
			case Manifest.permission.WRITE_EXTERNAL_STORAGE:
				msg += "写入储存卡权限";
				break;

		}
        msg += ",请您允许所需要的权限才能正常游戏，请点击【确定】按钮进行权限授权";
        return msg;
    }

	/**
	 * Rebuilds the list from live state, then reports through the kept callback only when nothing
	 * is left to request.
	 */
	public void onActivityForResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Log.i("onActivityForResult ");
		if (requestCode == PermissionManager.PERMISSIONREQUEST) {
			init(activity);

			if (!isNeedrequestPermissons(activity)) {
			 	if (mPermissionLinstener != null) {
			 		mPermissionLinstener.onAllPermissionGranted();
			 	}
			 	clear();
			} 
		}
	}

	public void onDestroy() {
		// Dropping the instance discards the lists, counter and kept callback with it.
		instance = null;
	}

	private void clear() {
		mPermissionLinstener = null;
	}
}
