/*
 * Shared constants for the permission flow: error codes, request codes, key names, default dialog
 * texts, and names used to query app-ops by reflection. PermissionUtils reads the activity class
 * name, the reflective method and field names, and the extra mode values.
 */
package com.lanvelor.fnsdk.core.util.common.permission;

/**
 * @ClassName: PermissionConfig
 * @Description: 权限相关常量管理
 */
public class PermissionConfig {

    /*********** ************* 错误码 ************* *********/
    public static final int ERROR_CODE_OPEN_PERMISSION_ACTIVITY = -1;   // 拉起权限Activity失败
    /**
     * Error codes are negative and distinct, with -999 as the catch-all, so any new code must
     * avoid these values.
     */
    public static final int ERROR_CODE_TASK_FAILED = -3;   // 权限任务失败
    public static final int ERROR_CODE_UNKNOW_ERROR = -999;   // 未知错误码
    public static final int ERROR_CODE_INPUT_PARAM_ERROR = -2;   // 入参非法

    /*********** ************* code、key值 ************* *********/
    public static final int REQUEST_NORMAL_PERMISSION_CODE = 1001;  // 申请普通权限request Code
    /**
     * The three request codes must stay distinct so a permission result can be matched to the kind
     * of request that produced it.
     */
    public static final int REQUEST_BACKGROUND_PERMISSION_CODE = 1002;  // 申请后台权限request Code
    public static final int REQUEST_INSTALL_PERMISSION_CODE = 1003;  // 申请安装权限request Code
    /**
     * hasPermissionActivity compares this against each activity name the app declares, so it must
     * equal the fully qualified class name exactly.
     */
    public static final String PERMISSION_ACTIVITY_NAME = "com.lanvelor.fnsdk.core.util.common.permission.core.activity.FNGrantActivity"; // 权限Activity类名

    /*********** ************* 权限任务常量 ************* *********/
    public static final String PERMISSION_REQUEST_CODE = "per_request_code";    // 申请权限的code
    public static final String PERMISSION_REQUEST_CONTENT = "per_request_content";

    /*********** ************* 权限任务原因的弹窗默认文案 ************* *********/
    public static final String DEFAULT_REASON_DIALOG_TITLE = "权限申请";
    public static final String DEFAULT_REASON_DIALOG_CONTENT_BEGIN = "为了保证您能正常游戏请同意使用以下功能:";
    public static final String DEFAULT_REASON_DIALOG_POSITIVE_BTN_TEXT = "同意";
    public static final String DEFAULT_REASON_DIALOG_NEGATIVE_BTN_TEXT = "拒绝";

    /*********** ************* 权限申请被拒绝之后弹窗默认文案 ************* *********/
    public static final String DEFAULT_RATIONAL_DIALOG_TITLE = "权限申请";
    public static final String DEFAULT_RATIONAL_DIALOG_CONTENT_BEGIN = "为保证游戏正常运行，请开启相应权限，否则可能会影响游戏的正常运行。";
    public static final String DEFAULT_RATIONAL_DIALOG_POSITIVE_BTN_TEXT = "去设置";
    public static final String DEFAULT_RATIONAL_DIALOG_NEGATIVE_BTN_TEXT = "取消";

    /*********** ************* appops检查方法、op名称及权限名 ************* *********/
    public static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    /**
     * Both names are resolved by reflection on AppOpsManager: CHECK_OP_NO_THROW as a method, this
     * one as a static field holding the op code. A typo still compiles, but the lookup throws and
     * the check falls back to allowed.
     */
    public static final String OP_REQUEST_INSTALL_PACKAGES = "OP_REQUEST_INSTALL_PACKAGES";
    /**
     * Plain permission strings, equal to the matching android.Manifest.permission values.
     */
    public static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    public static final String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    public static final String READ_PHONE_NUMBERS = "android.permission.READ_PHONE_NUMBERS";
    public static final String READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";
    public static final String ANSWER_PHONE_CALLS = "android.permission.ANSWER_PHONE_CALLS";
    public static final String BODY_SENSORS = "android.permission.BODY_SENSORS";
    public static final String ACCESS_BACKGROUND_LOCATION = "android.permission.ACCESS_BACKGROUND_LOCATION";
    public static final String ACCESS_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";
    public static final String CAMERA = "android.permission.CAMERA";
    /*********** ************* 系统Appops.xml MODE权限标志位 ************* *********/
    public static final int MODE_ASK = 4;
    /**
     * isAppOpAllowed accepts MODE_ASK and this value as allowing results, alongside
     * AppOpsManager.MODE_ALLOWED.
     */
    public static final int MODE_COMPAT = 5;
}
