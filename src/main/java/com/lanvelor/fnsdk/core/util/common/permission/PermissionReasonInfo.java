/*
 * Maps Android permission strings to user-facing categories for a reason dialog. A static block
 * fills one list per category at class load. toPermissionInfo finds the first list that contains a
 * permission and builds that category's fixed name, id and description. toPerNoRepeatReasonArray
 * applies this to a set and keeps only the first entry for each category name. Instances are
 * created only inside toPermissionInfo, since the constructor is private.
 */
package com.lanvelor.fnsdk.core.util.common.permission;

import android.Manifest;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class PermissionReasonInfo {

    /**
     * The category lists are filled once in the static block and only read afterwards; if a
     * permission ever appeared in two lists, the lookup order in toPermissionInfo would decide its
     * category.
     */
    private static List<String> phonePermissions = new ArrayList<>();
    private static List<String> storagePermissions = new ArrayList<>();
    private static List<String> microphonePermissions = new ArrayList<>();
    private static List<String> cameraPermissions = new ArrayList<>();
    private static List<String> locationPermissions = new ArrayList<>();
    private static List<String> smsPermissions = new ArrayList<>();
    private static List<String> contactsPermissions = new ArrayList<>();
    private static List<String> sensorPermissions = new ArrayList<>();
    private static List<String> calendarPermissions = new ArrayList<>();
    private static List<String> callLogPermissions = new ArrayList<>();
    private static List<String> installPermissions = new ArrayList<>();

    static {
        phonePermissions.add(Manifest.permission.READ_PHONE_STATE);
        phonePermissions.add(Manifest.permission.READ_PHONE_NUMBERS);
        phonePermissions.add(Manifest.permission.CALL_PHONE);
        phonePermissions.add(Manifest.permission.ANSWER_PHONE_CALLS);
        phonePermissions.add(Manifest.permission.ADD_VOICEMAIL);
        phonePermissions.add(Manifest.permission.USE_SIP);

        storagePermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        storagePermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        microphonePermissions.add(Manifest.permission.RECORD_AUDIO);

        cameraPermissions.add(Manifest.permission.CAMERA);

        locationPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        locationPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // Android 10
            // ACCESS_BACKGROUND_LOCATION joins the location group only on Android 10 and later; on
            // older devices it matches no list and toPermissionInfo returns null for it.
            locationPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        }

        smsPermissions.add(Manifest.permission.SEND_SMS);
        smsPermissions.add(Manifest.permission.RECEIVE_SMS);
        smsPermissions.add(Manifest.permission.READ_SMS);
        smsPermissions.add(Manifest.permission.RECEIVE_WAP_PUSH);
        smsPermissions.add(Manifest.permission.RECEIVE_MMS);

        contactsPermissions.add(Manifest.permission.READ_CONTACTS);
        contactsPermissions.add(Manifest.permission.WRITE_CONTACTS);
        contactsPermissions.add(Manifest.permission.GET_ACCOUNTS);

        sensorPermissions.add(Manifest.permission.BODY_SENSORS);

        calendarPermissions.add(Manifest.permission.READ_CALENDAR);
        calendarPermissions.add(Manifest.permission.WRITE_CALENDAR);

        callLogPermissions.add(Manifest.permission.READ_CALL_LOG);
        callLogPermissions.add(Manifest.permission.WRITE_CALL_LOG);
        callLogPermissions.add(Manifest.permission.PROCESS_OUTGOING_CALLS);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //android 6.0
            // REQUEST_INSTALL_PACKAGES is listed only from Android 6.0, while INSTALL_PACKAGES is
            // listed on every version.
            installPermissions.add(Manifest.permission.REQUEST_INSTALL_PACKAGES);
        }
        installPermissions.add(Manifest.permission.INSTALL_PACKAGES);
    }

    //权限的使用说明
    public String mPermissionUseDescribe;
    //权限的名称
    public String mPermissionName;
    //权限的标识
    public String mId;

    private PermissionReasonInfo(String permissionName, String id, String describe) {
        this.mPermissionUseDescribe = describe;
        this.mPermissionName = permissionName;
        this.mId = id;
    }

    public static List<PermissionReasonInfo> toPerNoRepeatReasonArray(Set<String> permissions) {
        // Null or empty input gives null, whereas a non-empty set with no known permission gives
        // an empty list.
        if (null == permissions || permissions.size() <= 0) {
            return null;
        }
        List<PermissionReasonInfo> permissionReasons = new ArrayList<>();
        // Keyed by category name, so several permissions from one group yield one entry. For
        // example, {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CAMERA} gives two entries,
        // storage and camera, ordered by first occurrence in the set's iteration.
        HashMap<String, PermissionReasonInfo> map = new HashMap<>();
        for (String permissionName : permissions) {
            PermissionReasonInfo repairMode = toPermissionInfo(permissionName);
            // Unknown permissions map to null and are dropped.
            if (null != repairMode) {
                PermissionReasonInfo hasMode = map.get(repairMode.mPermissionName);
                if (null == hasMode) {
                    map.put(repairMode.mPermissionName, repairMode);
                    permissionReasons.add(repairMode);
                }
            }
        }
        return permissionReasons;
    }

    public static PermissionReasonInfo toPermissionInfo(String per) {
        // Groups are checked in a fixed order and the first match wins, so READ_PHONE_NUMBERS
        // gives the phone group with id "1"; null or unlisted permissions fall through to null.
        // Each call builds a new object.
        if (per != null) {
            if (phonePermissions.contains(per)) {
                return new PermissionReasonInfo("电话信息", "1", "注册手机账号");
            } else if (storagePermissions.contains(per)) {
                return new PermissionReasonInfo("存储", "2", "保存数据");
            } else if (microphonePermissions.contains(per)) {
                return new PermissionReasonInfo("录音", "3", "语音聊天");
            } else if (cameraPermissions.contains(per)) {
                return new PermissionReasonInfo("相机", "4", "拍照");
            } else if (locationPermissions.contains(per)) {
                return new PermissionReasonInfo("定位", "5", "寻找附近好友");
            } else if (smsPermissions.contains(per)) {
                return new PermissionReasonInfo("短信", "6", "手机验证码注册");
            } else if (contactsPermissions.contains(per)) {
                return new PermissionReasonInfo("通讯录", "7", "寻找好友");
            } else if (sensorPermissions.contains(per)) {
                return new PermissionReasonInfo("传感器", "8", "游戏内竞技活动");
            } else if (calendarPermissions.contains(per)) {
                return new PermissionReasonInfo("日历", "9", "日程表");
            } else if (callLogPermissions.contains(per)) {
                return new PermissionReasonInfo("通话记录", "10", "语音验证码");
            } else if (installPermissions.contains(per)) {
                return new PermissionReasonInfo("安装", "11", "更新应用");
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PermissionReasonInfo that = (PermissionReasonInfo) o;
        // Equality compares only category name and id and ignores the description; both fields are
        // non-null for every instance built by toPermissionInfo.
        return mPermissionName.equals(that.mPermissionName) && mId.equals(that.mId);
    }
}
