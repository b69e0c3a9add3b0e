/*
 * Defines the event codes that the SDK reports for screen openings and user actions, each as a
 * numeric string constant, plus one key name. Most codes are multiples of ten grouped by screen:
 * login and registration, forced real-name and phone binding, the floating personal center,
 * password changes, phone binding, gift bags, announcements, game hub, customer service, the exit
 * dialog and image verification. Recharge and pay selection use the low values 12 and 13. Every
 * code value is distinct, and values do not rise in declaration order.
 */
package com.fendatro.logreport.Action;

/**
 * Holds only static final String constants with no state or methods, so it serves purely as a
 * namespace for the codes.
 */
public class ReportAction {

    /**
     * Unlike every other constant, its value is not numeric text, so it is a key name rather than
     * an event code and should not be treated as one.
     */
    public static final String SDK_SESSION = "SDK_SESSION";  // key
    /**
     * 9 and 10 sit below the tens-based series that starts at 20, and 12 and 13 are declared at
     * the end of the class, so sorting codes by value interleaves startup and recharge events.
     */
    public static final String SDK_FIRST_LAUNCH = "9";  // 首次启动 默认
    public static final String SDK_START = "10";  // 进入游戏 默认
    public static final String SDK_VIEW_OPEN_REGISTER = "20";  // 打开注册登录
    public static final String SDK_VIEW_OPEN_LOGIN = "30";  // 打开登录
    public static final String SDK_VIEW_CLOSE_LOGIN = "40";  // 关闭登录

    public static final String SDK_ACTION_CLICK_RANDOM_ACCOUNT = "50";  // 点击随机账号
    public static final String SDK_ACTION_CLICK_REGISTER = "60";  // 点击注册
    public static final String SDK_ACTION_CLICK_LOGIN_PHONE = "70";  // 点击手机号登录

    public static final String SDK_ACTION_CLICK_GET_AUTH_CODE ="80";//获取验证码
    public static final String SDK_ACTION_CLICK_LOGIN = "90";  // 点击登录
    public static final String SDK_ACTION_CLICK_HAS_ACCOUNT = "100";  // 点击已有账号
    public static final String SDK_ACTION_CLICK_FORGET_PASSWORD = "110";  // 忘记密码
    public static final String SDK_ACTION_CLICK_OK_FORGET_PASSWORD = "120";  // 提交忘记密码

    /**
     * The forced real-name and phone forms have their own codes here, separate from the voluntary
     * real-name flow at 340–360 and phone binding at 300–330, so reports can tell a required
     * prompt from one the user chose.
     */
    public static final String SDK_VIEW_OPEN_MANDATORY_REALNAME = "130";  // 打开强制实名认证
    public static final String SDK_VIEW_OPEN_MANDATORY_BIND_PHONE = "140";  // 打开强制绑定手机号

    public static final String SDK_ACTION_CLICK_FLOAT = "150";  // 点击悬浮窗
    public static final String SDK_VIEW_OPEN_INFO_DIALOG = "160";  // 打开个人中心对话框
    public static final String SDK_ACTION_CLICK_RECHARGE_RECORD = "170";  // 点击充值记录
    public static final String SDK_VIEW_OPEN_RECHARGE_RECORD = "180";  // 打开充值记录
    public static final String SDK_ACTION_CLICK_CENTER_ACCOUNT = "190";  // 点击个人中心
    public static final String SDK_VIEW_OPEN_ACCOUNT = "200";  // 打开个人中心
    public static final String SDK_ACTION_CLICK_ACCOUNT_UPGRADE = "210";  // 点击账号升级
    /**
     * 230 is declared before 220 and the password group runs 260, 290, 280, 270, so a new code
     * must be picked by checking every value already used, not by adding ten to the last one
     * declared.
     */
    public static final String SDK_VIEW_OPEN_ACCOUNT_UPGRADE = "230";  // 打开账号升级

    /**
     * These two codes record the same screen reached from two different entry points, account
     * upgrade and password change.
     */
    public static final String SDK_VIEW_OPEN_GUIDE_BIND_PHONE_FROM_ACCOUNT_UPGRADE = "220";  // 账号升级中打开引导绑定手机号
    public static final String SDK_VIEW_OPEN_GUIDE_BIND_PHONE_FROM_MODITY_PASSWORD = "270";  // 修改密码中打开引导绑定手机号

    public static final String SDK_ACTION_CLICK_ACCOUNT_UPGRADE_GET_AUTH_CODE = "240";  // 账号升级获取验证码
    public static final String SDK_ACTION_CLICK_ACCOUNT_UPGRADE_UPGRADE_ACCOUNT = "250";  // 账号升级确定
    public static final String SDK_ACTION_CLICK_MODITY_PASSWORD = "260";  // 修改密码
    public static final String SDK_ACTION_CLICK_OK_MODITY_PASSWORD = "290";  // 提交修改密码

    public static final String SDK_VIEW_OPEN_MODITY_PASSWORD = "280";  // 打开修改密码

    public static final String SDK_ACTION_CLICK_BIND_PHONE = "300";  // 点击绑定手机号
    public static final String SDK_VIEW_OPEN_BIND_PHONE = "310";  // 打开绑定手机号

    public static final String SDK_ACTION_CLICK_BIND_PHONE_GET_AUTH_CODE = "320";  // 绑定手机号获取验证码
    public static final String SDK_ACTION_CLICK_BIND_PHONE_BINDING = "330";  // 绑定手机号确定
    public static final String SDK_ACTION_CLICK_REALNAME = "340";  // 点击实名认证
    public static final String SDK_VIEW_OPEN_REALNAME = "350";  // 打开实名认证
    public static final String SDK_ACTION_CLICK_OK_REALNAME = "360";  // 点击实名认证确定

    public static final String SDK_ACTION_CLICK_LOGOUT = "370";  // 点击切换账号
    public static final String SDK_ACTION_CLICK_OFFICIAL_WEBSITE = "380";  // 点击官网


    public static final String SDK_VIEW_OPEN_OFFICIAL_WEBSITE = "390";  // 打开官网


    public static final String SDK_ACTION_CLICK_GIFT_BAG = "400";  // 点击礼包

    public static final String SDK_VIEW_OPEN_GIFT_BAG = "410";  // 打开礼包

    public static final String SDK_ACTION_CLICK_GIFT_BAG_DETAIL = "420";  // 点击礼包详情
    public static final String SDK_ACTION_CLICK_GIFT_BAG_GET = "430";  // 点击领取礼包
    public static final String SDK_ACTION_CLICK_GIFT_BAG_SAVE = "440";  // 点击保存礼包


    public static final String SDK_VIEW_OPEN_GIFT_BAG_SAVE = "450";  // 打开保存礼包
    public static final String SDK_ACTION_CLICK_ANNOUNCEMENT = "460";  // 点击公告
    public static final String SDK_ACTION_CLICK_ANNOUNCEMENT_NEW_NEWS = "470";  // 点击最新公告

    public static final String SDK_VIEW_OPEN_ANNOUNCEMENT_NEW_NEWS = "480";  // 打开最新公告
    public static final String SDK_ACTION_CLICK_ANNOUNCEMENT_HISTORY_NEWS = "490";  // 点击历史公告

    public static final String SDK_VIEW_OPEN_ANNOUNCEMENT_HISTORY_NEWS = "500";  // 打开历史公告
    public static final String SDK_ACTION_CLICK_GAME_HUB = "510";  // 点击中心

    public static final String SDK_VIEW_OPEN_GAME_HUB = "520";  // 进入中心
    public static final String SDK_ACTION_CLICK_CUSTOMER_SERVICE = "530";  // 点击客服

    public static final String SDK_VIEW_OPEN_CUSTOMER_SERVICE = "540";  // 进入客服
    public static final String SDK_ACTION_CLICK_CUSTOMER_SERVICE_CALL_PHONE = "550";  // 点击联系客服专员

    public static final String SDK_VIEW_OPEN_CUSTOMER_SERVICE_CALL_PHONE = "560";  // 打开拨打电话
    public static final String SDK_ACTION_CLICK_CUSTOMER_SERVICE_ADD_QQ= "570";  // 点击添加QQ

    public static final String SDK_VIEW_OPEN_CUSTOMER_SERVICE_ADD_QQ = "580";  // 打开QQ
    public static final String SDK_ACTION_CLICK_CUSTOMER_SERVICE_ADD_QQ_GROUP = "590";  // 点击添加QQ群
    /**
     * Values jump from 590 to 610 here, and no constant uses 600.
     */
    public static final String SDK_ACTION_CLICK_CUSTOMER_SERVICE_ONLINE = "610";  // 点击在线客服
    public static final String SDK_VIEW_OPEN_CUSTOMER_SERVICE_ONLINE = "620";  // 打开在线客服



    /**
     * 退出SDK 事件
     */
    public static final String SDK_ACTION_CLICK_EXIT_SDK = "630";  // 点击退出


    /**
     * The exit dialog's cancel, confirm and close each get their own code, so the three ways of
     * leaving the dialog can be told apart.
     */
    public static final String SDK_VIEW_OPEN_EXIT_SDK = "640";  // 打开退出对话框
    public static final String SDK_ACTION_CLICK_EXIT_SDK_CANCEL = "650";  // 取消
    public static final String SDK_ACTION_CLICK_EXIT_SDK_OK = "660";  // 确定
    public static final String SDK_ACTION_CLICK_EXIT_SDK_CLOSE = "670";  // 关闭



    /**
     * Despite the CLICK prefix, 690 and 700 record the outcome of the image check rather than a
     * tap.
     */
    public static final String SDK_ACTION_CLICK_VERIFY_SHOW = "680";//显示图片验证码
    public static final String SDK_ACTION_CLICK_VERIFY_SUCCEED = "690";//校验成功
    public static final String SDK_ACTION_CLICK_VERIFY_FAIL = "700";//校验失败

    /**
     * Declared last but numerically between 10 and 20.
     */
    public static final String SDK_VIEW_OPEN_RECHARGE = "12";  // 打开充值
    public static final String SDK_ACTION_SELECT_PAY = "13";  // 进入支付方式

}
