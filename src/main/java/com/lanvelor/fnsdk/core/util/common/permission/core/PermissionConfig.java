/*
 * Holds the shared constants of the permission flow: default dialog texts, request codes, error
 * codes, permission name strings, and the method and field names that PermissionEntry looks up by
 * reflection on AppOpsManager.
 */
package com.lanvelor.fnsdk.core.util.common.permission.core;

public class PermissionConfig {
    
    //说明框默认标题
    public static final String DEFAULT_REASON_DIALOG_TITLE = "权限申请";
        
    //说明框默认积极按钮文字
    public static final String DEFAULT_REASON_DIALOG_POSITIVE_BTN_TEXT = "同意";
        
    //说明框默认消极按钮文字
    public static final String DEFAULT_REASON_DIALOG_NEGATIVE_BTN_TEXT = "拒绝";
        
    //说明框权限原因内容开头文字
    public static final String DEFAULT_REASON_DIALOG_CONTENT_BEGIN = "为了保证您能正常游戏请同意使用以下功能:";
        
    //无权限提示框默认标题
    public static final String DEFAULT_RATIONAL_DIALOG_TITLE = "权限申请";
        
    //无权限提示框默认积极按钮文字
    public static final String DEFAULT_RATIONAL_DIALOG_POSITIVE_BTN_TEXT = "去设置";
        
    //无权限提示框默认消极按钮文字
    public static final String DEFAULT_RATIONAL_DIALOG_NEGATIVE_BTN_TEXT = "取消";
        
    //无权限提示框内容
    public static final String DEFAULT_RATIONAL_DIALOG_CONTENT_BEGIN = "为保证游戏正常运行，请开启相应权限，否则可能会影响游戏的正常运行。";
    
    
    //授权界面的className名
    public static final String PERMISSION_ACTIVITY_NAME = "com.lanvelor.fnsdk.core.util.common.permission.core.activity.FNGrantActivity";
        

    //内部请求参数
    public static final String PERMISSION_REQUEST_CODE = "per_request_code";
    public static final String PERMISSION_REQUEST_CONTENT = "per_request_content";
        
    /**
     * Name of the AppOpsManager method that checkAppOp finds by reflection with an (int, int,
     * String) signature, then calls with the op value, the app uid and the package name.
     */
    public static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    /**
     * Name of the static AppOpsManager field whose int value checkAppOp reads as the op to check
     * for package installs.
     */
    public static final String OP_REQUEST_INSTALL_PACKAGES = "OP_REQUEST_INSTALL_PACKAGES";
        
    //内部请求权限的requestCode
    public static final int REQUEST_NORMAL_PERMISSION_CODE = 1001;
        
    public static final int REQUEST_BACKGROUND_PERMISSION_CODE = 1002;
        
    public static final int REQUEST_INSTALL_PERMISSION_CODE = 1003;
        
    //错误码
    public static final int ERROR_CODE_OPEN_PERMISSION_ACTIVITY = -1;
    public static final int ERROR_CODE_INPUT_PARAM_ERROR = -2;
    public static final int ERROR_CODE_TASK_FAILED = -3;
    public static final int ERROR_CODE_UNKNOW_ERROR = -999;

    //AppOps 检查结果中视为允许的模式值
    public static final int MODE_ASK = 4;
    /**
     * checkAppOp accepts these two values along with AppOpsManager.MODE_ALLOWED; any other result
     * counts as not allowed.
     */
    public static final int MODE_COMPAT = 5;
        
    //权限列表
    public static final String ANSWER_PHONE_CALLS = "android.permission.ANSWER_PHONE_CALLS";
    /**
     * Kept as plain strings; READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE are the pair that
     * PermissionEntry checks and requests for storage access.
     */
    public static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    public static final String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    public static final String ACCESS_BACKGROUND_LOCATION = "android.permission.ACCESS_BACKGROUND_LOCATION";
    public static final String BODY_SENSORS = "android.permission.BODY_SENSORS";
    public static final String READ_PHONE_NUMBERS = "android.permission.READ_PHONE_NUMBERS";
    
}
