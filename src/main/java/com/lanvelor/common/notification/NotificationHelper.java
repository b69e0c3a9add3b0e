/*
 * Shows, updates and cancels system notifications and reports clicks and dismissals back through
 * callbacks, all through static state. init stores the context, initialises NetworkHelper, fetches
 * the NotificationManager and registers NotificationReceiver. release clears the records, drops
 * the manager and unregisters the receiver. Each shown notification's NotificationRecord is kept
 * in notifications by id so later updates and cancels can find it, and its channel id is the
 * position of its type in channelNames. NotificationReceiver reads appContext, notifications,
 * callback and installer directly from here.
 */
package com.lanvelor.common.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.lanvelor.common.notification.model.NotificationRecord;
import com.lanvelor.common.notification.model.ParamMap;
import com.lanvelor.common.notification.model.ResultCallback;
import com.lanvelor.common.notification.util.Logger2;
import com.lanvelor.common.notification.util.NotificationBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class NotificationHelper {

    /**
     * Package-visible so NotificationReceiver can launch intents from it; release leaves it set.
     */
    static Context appContext;

    /** 当前应用的通知栏 */
    static Map<Integer,NotificationRecord> notifications = new HashMap<>();

    private static NotificationManager manager;
    /**
     * Holds the ApkInstaller that NotificationReceiver creates for the installApk click action.
     */
    static ApkInstaller installer ;

    /**
     * unregisterReceiver throws IllegalArgumentException when the receiver isn't registered, for
     * example on a second release, and the catch turns that into a log line. channelNames is not
     * cleared, so channel ids stay stable across release and a later init.
     */
    public static void release() {
        try {
            notifications.clear();
            manager = null ;
            unregisterReceiver();
        } catch (Throwable tt) {
            Logger2.log("notification释放资源失败：" + tt.getMessage());
        }
    }

    public static void init(Context context) {
        if (context == null) {return;}
        try {
            appContext = context ;
            NetworkHelper.init(context);
            manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);// 通知栏管理服务
            registerReceiver();
        } catch (Throwable tt) {
            Logger2.log("notification初始化失败：" + tt.getMessage());
        }
    }

    @SuppressWarnings({ "deprecation", "unused" })
	public static void showNotification(ParamMap param, ResultCallback callback) {

        try {

        	ParamMap errorData = new ParamMap();

            if (appContext == null  || manager == null) {
                if (callback != null) {
                    callback.onResult(-1, "Notification初始化失败！", errorData);
                }
                return;
            }

            if (param == null){
                if (callback != null) {
                    callback.onResult(-1, "NotificationParam为空！", errorData);
                }
                return ;
            }

            String type = param.get("type");
            if (TextUtils.isEmpty(type)) {
                if (callback != null) {
                    callback.onResult(-1, "未设置通知类别", errorData);
                }
                return ;
            }

            // 如果是8.0,则建立渠道
            createChannel(type) ;

            int id = 0;
            int idTemp = param.get("id", 0);
            if (idTemp >= 0) { id = idTemp; }

            // The channel id is the type's index as text: the first type shown becomes "0", the
            // next new type "1", and a repeated type reuses its index. Below Android 8.0
            // createChannel adds nothing, so indexOf gives -1 and the id is "-1".
            NotificationRecord record = NotificationBuilder.createRecord(""+channelNames.indexOf(type),param, appContext,callback);

            Notification notification = NotificationBuilder.buildNotification(record, appContext);
            if (notification == null){
                if (callback != null) {
                    callback.onResult(-1, "构建通知栏失败,notification为空！", errorData);
                }
                return ;
            }

            notifications.put(id, record);
            manager.notify(id, notification);

        } catch (Throwable tt) {
            if (callback != null) {
                callback.onResult(-1, tt.getMessage(), new ParamMap());
            }
        }
    }

    /** 8.0建立渠道 */
    private static final List<String> channelNames = new ArrayList<>();
    /**
     * Creates each channel once per name on Android 8.0 and later. The id is the name's position
     * in the list, so the list must only grow, or ids would point at other channels. Failures are
     * swallowed, leaving no channel for that type.
     */
    private static void createChannel(String name) {
        try {
            if (manager == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
                return ;
            }
            if (channelNames.contains(name)){return ;}

            channelNames.add(name);

            NotificationChannel channel = new NotificationChannel("" + channelNames.indexOf(name),
                    name, NotificationManager.IMPORTANCE_HIGH);//级别调整为HIGH 才会出弹窗提醒
            channel.enableVibration(true);//使能震动
            channel.setVibrationPattern(new long[] { 100, 200, 300, 400, 500, 400, 300, 200, 400 });

            manager.createNotificationChannel(channel);// 创建通知渠道
        }catch (Throwable tt){}
    }

    /**
     * Rebuilds an existing notification from its stored record merged with param, and needs a
     * prior showNotification with the same id. Unlike showNotification this has no try block, so
     * exceptions from the builder or the manager reach the caller.
     */
    public static void updateNotification(ParamMap param, ResultCallback callback) {
        ParamMap errorData = new ParamMap();
        if (appContext == null || manager == null) {
            if (callback != null) {
                callback.onResult(-1, "Notification初始化失败！", errorData);
            }
            return ;
        }

        if (param == null){
            if (callback != null) {
                callback.onResult(-1, "NotificationParam为空！", errorData);
            }
            return ;
        }

        int id = 0;
        int idTemp = param.get("id", 0);
        if (idTemp >= 0) { id = idTemp; }

        NotificationRecord record = notifications.get(id);
        if (null == record) {
            if (callback != null) {
                callback.onResult(-1, "不存在id为" + id + "的通知栏，请先调用showNotification", errorData);
            }
            return ;
        }

        // Rejects calls within 500 ms of the record's timestamp: with a timestamp of 1000 and a
        // call at 1300 the distance is 300, so it reports -1 and changes nothing.
        long distance = System.currentTimeMillis() - record.getTimestamp();
        if (distance < 500) { //如果两次调用间隔小于500ms，则进行拦截
            if (callback != null) {
                callback.onResult(-1, "调用间隔小于500ms,间隔太短", errorData);
            }
            return ;
        }

        NotificationRecord newRecord = NotificationBuilder.updateRecord(record, param, appContext, callback);
        Notification notification = NotificationBuilder.buildNotification(newRecord, appContext);
        if (notification == null){
            if (callback != null) {
                callback.onResult(-1, "构建通知栏失败,notification为空！", errorData);
            }
            return ;
        }

        notifications.put(id, newRecord);
        manager.notify(id, notification);
    }

    /**
     * Cancels only ids held in notifications, so an id that was never shown, or was cleared by
     * release, reports an error instead. The record is removed only after the manager's cancel
     * returns, so a failed cancel keeps the record.
     */
    public static void cancelNotification(ParamMap param, ResultCallback callback) {
        ParamMap errorData = new ParamMap();

        if (appContext == null || manager == null) {
            if (callback != null) {
                callback.onResult(-1, "Notification初始化失败！", errorData);
            }
            return ;
        }

        if (param == null){
            if (callback != null) {
                callback.onResult(-1, "NotificationParam为空！", errorData);
            }
            return ;
        }

        int id = 0;
        int idTemp = param.get("id", 0);
        if (idTemp >= 0) { id = idTemp; }
        NotificationRecord record = notifications.get(id);
        if (null == record) {
            if (callback != null) {
                callback.onResult(-1, "不存在id为" + id + "的通知栏，请先调用showNotification", errorData);
            }
            return ;
        }

        try {
            manager.cancel(id); // 清除通知栏
            notifications.remove(id);
            if (callback != null) {
                callback.onResult(1, "通知已移除", errorData);
            }
        } catch (Throwable tt) {
            if (callback != null) {
                callback.onResult(-1, tt.getMessage(), errorData);
            }
        }
    }

    /**
     * Single global listener for click and delete events; NotificationReceiver reads it, and a
     * later setCallback replaces it.
     */
    static ResultCallback callback = null ;
    public static void setCallback(ParamMap param, ResultCallback callback) {
        NotificationHelper.callback = callback;
    }

    /**
     * One instance shared by registerReceiver and unregisterReceiver, because unregistering needs
     * the same object that was registered.
     */
    private static BroadcastReceiver receiver = new NotificationReceiver();

    /** 注册广播接收器 */
    private static void registerReceiver() {
        // The two actions are the ones NotificationReceiver tells apart for click and delete
        // events.
        if (appContext != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.lanvelor.contentIntent");
            filter.addAction("com.lanvelor.deleteIntent");
            if (Build.VERSION.SDK_INT >= 33) {
                appContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                // 低版本无法不导出: 只收持有本应用签名权限的发送方(即本应用自己的通知)
                appContext.registerReceiver(receiver, filter, appContext.getPackageName() + ".permission.NOTIFICATION", null);
            }
        }
    }

    /** 取消注册广播接收器 */
    private static void unregisterReceiver() {
        if (appContext != null) {
            appContext.unregisterReceiver(receiver);
        }
    }
}
