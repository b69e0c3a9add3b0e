/*
 * Maps Android permission strings to display groups, each with a group name, an id and a usage
 * description for explaining requests. A static initializer fills one list per group once, adding
 * some entries only on devices at or above a given SDK level; toPermissionInfo looks a permission
 * up across these lists, and toPerNoRepeatReasonArray turns a set of permissions into one entry
 * per group.
 */
package com.lanvelor.fnsdk.core.util.common.permission.core;

import android.Manifest;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PermissionInfo {
	
	//权限分类标识id
    public String mId;
	//权限类型名称
    public String mPermissionName;
    //权限名称对应的描述
    public String mPermissionUseDescribe;
    
    /**
     * Parameter order differs from field order: name first, then id, then description.
     */
    public PermissionInfo(String permissionName,String id,String permissionUseDescribe){
    	mPermissionUseDescribe = permissionUseDescribe;
    	mPermissionName = permissionName;
    	mId = id;
    }

    /**
     * Group lists, filled only by the static block below and read only through contains in
     * toPermissionInfo.
     */
    private static final List<String> phonePermissions = new ArrayList<String>();
    private static final List<String> storagePermissions = new ArrayList<String>();
    private static final List<String> audioPermissions = new ArrayList<String>();
    private static final List<String> cameraPermissions = new ArrayList<String>();
    private static final List<String> locationPermissions = new ArrayList<String>();
    private static final List<String> smsPermissions = new ArrayList<String>();
    private static final List<String> contactsPermissions = new ArrayList<String>();
    private static final List<String> sensorPermissions = new ArrayList<String>();
    private static final List<String> calendarPermissions = new ArrayList<String>();
    private static final List<String> callLogPermissions = new ArrayList<String>();
    private static List<String> installPermissions = new ArrayList<String>();

    static {
    	//phone info
        phonePermissions.add(Manifest.permission.READ_PHONE_STATE);
        // These checks use the device's level when the class loads, so one app can map a
        // permission to a group on one device and to null on another; READ_PHONE_NUMBERS on a
        // device below O matches no group.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            phonePermissions.add(Manifest.permission.READ_PHONE_NUMBERS);
            phonePermissions.add(Manifest.permission.ANSWER_PHONE_CALLS);
        }
        phonePermissions.add(Manifest.permission.CALL_PHONE);
        phonePermissions.add(Manifest.permission.ANSWER_PHONE_CALLS);
        phonePermissions.add(Manifest.permission.ADD_VOICEMAIL);
        phonePermissions.add(Manifest.permission.USE_SIP);
        //storage
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // READ_EXTERNAL_STORAGE joins the storage group only from JELLY_BEAN, while
            // WRITE_EXTERNAL_STORAGE is added on every level.
            storagePermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        storagePermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        //audio
        audioPermissions.add(Manifest.permission.RECORD_AUDIO);
        //camera
        cameraPermissions.add(Manifest.permission.CAMERA);
        //location
        locationPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        locationPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            locationPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        }
        //sms
        smsPermissions.add(Manifest.permission.SEND_SMS);
        smsPermissions.add(Manifest.permission.RECEIVE_SMS);
        smsPermissions.add(Manifest.permission.READ_SMS);
        smsPermissions.add(Manifest.permission.RECEIVE_WAP_PUSH);
        smsPermissions.add(Manifest.permission.RECEIVE_MMS);
        //contacts
        contactsPermissions.add(Manifest.permission.READ_CONTACTS);
        contactsPermissions.add(Manifest.permission.WRITE_CONTACTS);
        contactsPermissions.add(Manifest.permission.GET_ACCOUNTS);
        //sensor
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            sensorPermissions.add(Manifest.permission.BODY_SENSORS);
        }
        // Calendar
        calendarPermissions.add(Manifest.permission.READ_CALENDAR);
        calendarPermissions.add(Manifest.permission.WRITE_CALENDAR);
        // Call Log
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            callLogPermissions.add(Manifest.permission.READ_CALL_LOG);
            callLogPermissions.add(Manifest.permission.WRITE_CALL_LOG);
        }
        callLogPermissions.add(Manifest.permission.PROCESS_OUTGOING_CALLS);
        //install
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // REQUEST_INSTALL_PACKAGES joins from M, while INSTALL_PACKAGES is added on every
            // level.
            installPermissions.add(Manifest.permission.REQUEST_INSTALL_PACKAGES);
        }
        installPermissions.add(Manifest.permission.INSTALL_PACKAGES);
    }

    /**
     * Two entries are equal when they have the same name and id; the description is ignored. This
     * side's name and id must be non-null, since equals is called on them directly.
     */
    @Override
    public boolean equals(Object o) {
         if (this == o) return true;
	     if (o == null || getClass() != o.getClass()) return false;
	
	     PermissionInfo that = (PermissionInfo) o;
	
	     return this.mPermissionName.equals(that.mPermissionName) && this.mId.equals(that.mId);
    }

    /**
     * Lists are checked in a fixed order and the first match wins, giving a new object each call;
     * CAMERA yields id "4", and a permission in no list, or null, yields null.
     */
    public static PermissionInfo toPermissionInfo(String permission) {
        if (permission == null) {
            return null;
        }

        if (phonePermissions.contains(permission)) {
            return new PermissionInfo("电话信息","1","注册手机账号");
        } else if (storagePermissions.contains(permission)) {
            return new PermissionInfo("存储","2","保存数据");
        } else if (audioPermissions.contains(permission)) {
            return new PermissionInfo("录音","3","语音聊天");
        } else if (cameraPermissions.contains(permission)) {
            return new PermissionInfo("相机","4","拍照");
        } else if (locationPermissions.contains(permission)) {
            return new PermissionInfo("定位","5","寻找附近好友");
        } else if (smsPermissions.contains(permission)) {
            return new PermissionInfo("短信","6","手机验证码注册");
        } else if (contactsPermissions.contains(permission)) {
            return new PermissionInfo("通讯录","7","寻找好友");
        } else if (sensorPermissions.contains(permission)) {
            return new PermissionInfo("传感器","8","游戏内竞技活动");
        } else if (calendarPermissions.contains(permission)) {
            return new PermissionInfo("日历","9","日程表");
        } else if (callLogPermissions.contains(permission)) {
            return new PermissionInfo("通话记录","10","语音验证码");
        } else if (installPermissions.contains(permission)) {
            return new PermissionInfo("安装","11","更新应用");
        }

        return null;
    }

    /**
     * A null or empty set gives null, but a set whose entries all map to null gives an empty list.
     */
    public static List<PermissionInfo> toPerNoRepeatReasonArray(Set<String> permissionArray){
        if(null == permissionArray || permissionArray.size() <= 0){
            return null;
        }

        List<PermissionInfo> resultList = new ArrayList<PermissionInfo>();
        Map<String,PermissionInfo> permissionMap = new HashMap<String,PermissionInfo>();
        PermissionInfo permissionInfo = null;
        for(String permission : permissionArray){
            permissionInfo = toPermissionInfo(permission);
            // Deduplicates by group name, keeping the first entry met; {READ_EXTERNAL_STORAGE,
            // WRITE_EXTERNAL_STORAGE, CAMERA} gives two entries, storage and camera, in the set's
            // iteration order.
            if(permissionInfo != null && permissionMap.get(permissionInfo.mPermissionName) == null){
                permissionMap.put(permissionInfo.mPermissionName, permissionInfo);
                resultList.add(permissionInfo);
            }
        }

        return resultList;
    }
}
