package com.fendatro.sdk.net.status;

import android.content.Context;

import com.fendatro.sdk.model.LoginReturn;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局状态：平台参数（ControlCenter.initPlatform 从 meta-data 读入）、会话、初始化接口下发的开关
 */
public class BaseInfo {
    public static Context gContext;
    public static String gAppId;
    public static String gAppKey;
    public static String gChannelId;
    public static String gWXAppId;
    public static String gQQAppId;
    public static String gOAId = "";
    public static String gDes = "";
    /** 服务器下发的 sessionid，之后每个请求以 phpsessid 带回 */
    public static String tempPhpsessid = "";
    /** 当前登录结果 */
    public static LoginReturn gSessionObj;

    public static int screenOrientation;
    public static boolean isShowFloatView = true;
    public static int isHaveAccountUpgrade;

    // 初始化接口下发
    public static int check_login_virtual;
    public static int virtual_check_type;
    public static String check_login_virtual_url;
    public static int check_reg_virtual;
    public static String local_check_key;
    public static int can_one_click_login;
    public static boolean isCustomShow;
    public static boolean isMsgShow;
    public static Emulator emulator = new Emulator();

    // loginInitConfig 下发的活动配置
    public static int activity_status;
    public static int status;
    public static int sdk_show_type;
    public static String activity_url;
    public static String logo_url_big;
    public static String logo_url_big_red;
    public static String logo_url_small;
    public static String logo_url_small_red;
    public static String logo_name;
    public static String activity_type;
    public static List<String> internal_imei = new ArrayList<>();

    /** 模拟器检测结果 */
    public static class Emulator {
        private int virtual;

        public int getVirtual() {
            return virtual;
        }

        public void setVirtual(int virtual) {
            this.virtual = virtual;
        }
    }

    /** 媒体投放参数 */
    public static class Jrtt {
        public static String media_site_id;
    }
}
