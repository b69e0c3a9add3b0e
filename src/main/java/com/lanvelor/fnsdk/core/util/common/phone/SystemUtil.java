/*
 * Static device helpers: the default time zone's short name, the system language code with an
 * English fallback, and an app restart that schedules the launch activity through AlarmManager and
 * then kills the current process.
 */
package com.lanvelor.fnsdk.core.util.common.phone;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.lanvelor.fnsdk.core.util.common.StringUtils;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class SystemUtil {

    /**
     * 获取当前时区
     */
    public static String getCurrentTimeZone() {

        TimeZone tz = TimeZone.getDefault();
        // Passing false asks for the standard-time name even while daylight saving is in effect,
        // and SHORT gives the abbreviated form.
        return tz.getDisplayName(false, TimeZone.SHORT);
    }

    /**
     * 获取系统语言（只取语言）
     *
     * @return String 例如简体中文：zh，英文：en
     */
    public static String getSystemLanguage() {

        String language = Locale.getDefault().getLanguage();
        // An empty or missing language code falls back to "en", so callers always get a non-empty
        // code.
        if (StringUtils.isStringEmpty(language)) {
            language = "en";
        }
        return language;
    }

    /**
     * 重启加载游戏
     */
    public static void reboot(Context context) {
        reboot(context, 1500);
    }

    /**
     * 重启加载游戏
     */
    public static void reboot(Context context, int duration) {

        Intent intent = context.getPackageManager().
                getLaunchIntentForPackage(context.getPackageName());

        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        AlarmManager mgr =
                (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // The alarm fires duration milliseconds from now in wall-clock time and wakes the device.
        // AlarmManager holds it outside this process, so it outlives the kill below and relaunches
        // the app, 1500 ms later for the one-argument overload.
        mgr.set(AlarmManager.RTC_WAKEUP,
                Calendar.getInstance().getTimeInMillis() + duration,
                pendingIntent);

        //结束当前进程
        Process.killProcess(Process.myPid());
        System.exit(0);
    }
}
