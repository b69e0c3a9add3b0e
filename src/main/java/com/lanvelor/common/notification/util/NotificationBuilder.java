package com.lanvelor.common.notification.util;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lanvelor.common.notification.model.NotificationRecord;
import com.lanvelor.common.notification.model.ParamMap;
import com.lanvelor.common.notification.model.ResultCallback;

/** 由参数生成通知记录, 由记录构建通知栏; 点击和移除以广播交给 NotificationReceiver */
public class NotificationBuilder {

    public static NotificationRecord createRecord(String channelId, ParamMap param, Context context, ResultCallback callback) {
        NotificationRecord record = new NotificationRecord();
        record.channelId = channelId;
        record.id = Math.max(param.get("id", 0), 0);
        return updateRecord(record, param, context, callback);
    }

    public static NotificationRecord updateRecord(NotificationRecord record, ParamMap param, Context context, ResultCallback callback) {
        record.contentTitle = valueOf(param, "contentTitle", record.contentTitle);
        record.contentText = valueOf(param, "contentText", record.contentText);
        record.clickEventType = valueOf(param, "clickEventType", record.clickEventType);
        record.clickEventValue = valueOf(param, "clickEventValue", record.clickEventValue);
        return record;
    }

    @SuppressWarnings("deprecation")
    public static Notification buildNotification(NotificationRecord record, Context context) {
        try {
            Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? new Notification.Builder(context, record.channelId) : new Notification.Builder(context);
            int icon = context.getApplicationInfo().icon;
            builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.sym_def_app_icon)
                    .setContentTitle(record.contentTitle)
                    .setContentText(record.contentText)
                    .setAutoCancel(true)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(broadcast(context, "com.lanvelor.contentIntent", record))
                    .setDeleteIntent(broadcast(context, "com.lanvelor.deleteIntent", record));
            record.touch();
            return builder.build();
        } catch (Throwable tt) {
            Logger2.log("构建通知栏失败：" + tt.getMessage());
            return null;
        }
    }

    private static String valueOf(ParamMap param, String key, String current) {
        return param.containsKey(key) ? param.get(key) : current;
    }

    private static PendingIntent broadcast(Context context, String action, NotificationRecord record) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra("id", record.id);
        intent.putExtra("contentTitle", record.contentTitle);
        intent.putExtra("contentText", record.contentText);
        intent.putExtra("clickEventType", record.clickEventType);
        intent.putExtra("clickEventValue", record.clickEventValue);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getBroadcast(context, record.id, intent, flags);
    }
}
