/*
 * Checks the storage read, storage write and phone-state permissions and, on API 23 and up, asks
 * for them when any is missing. getDefault hands out one shared instance. isRequestPermissons
 * refills the ungranted list, requests through the given fragment if it is non-null and through
 * the activity otherwise, in both cases with request code 1, and returns whether it asked.
 */
package com.fendatro.sdk.shouyoupermission;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.fendatro.sdk.log.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请读写存储权限和手机状态权限，
 * Android6.0开始及以上需要动态申请权限
 */
public class SyPermissionManager {
    private static SyPermissionManager inStance;

    private String[] permissions ={Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE};

    private List<String> unGrantedPermissionList= new ArrayList<>();
    private String[] requestPermission = {};

    /**
     * The instance is created on the first call and returned on later ones.
     */
    public static SyPermissionManager getDefault() {
        if (inStance==null){
            synchronized (SyPermissionManager.class){
                inStance=new SyPermissionManager();
            }
        }
        return inStance;
    }
    private void initUnGrantedList(Context context) {
        // Cleared first so the list holds only the current check's results, not entries from
        // earlier calls.
        unGrantedPermissionList.clear();
        for ( int i = 0; i < permissions.length; i++){
            if (ContextCompat.checkSelfPermission(context, permissions[i]) != PackageManager.PERMISSION_GRANTED){
                unGrantedPermissionList.add(permissions[i]);
            }
        }
    }
    public boolean isRequestPermissons(Activity activity, Fragment fragment) {
        //6.0的版本才会有申请权限
        initUnGrantedList(activity);
        boolean isHandle =false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            Log.i("Build.VERSION.SDK_INT >= Build.VERSION_CODES.M");
            // Returns false below API 23 or when all three are granted; when any is missing, the
            // whole permissions array is requested, not just the missing names.
            if (unGrantedPermissionList.size() != 0){
                isHandle =true;
                if(null != fragment){
                    fragment.requestPermissions(permissions,1);
                }else {
                    ActivityCompat.requestPermissions(activity, permissions,1);
                }
            }
        }
        return isHandle;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

}
