package com.bralavio.ssjsdklib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Collections;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** Unity hands EventManager its notice table; the alarms it sets end in EventReceiver's notification. */
@RunWith(RobolectricTestRunner.class)
public class EventManagerTest {
    // id@type@title@content@month@day@hour@min@isActive@isSettingActive
    private static final String TABLE = "1@1@Daily@Come back@0@0@20@0@1@1#2@2@Weekly@Boss@0@3@21@0@1@1"
            + "#3@3@Limited@Ends soon@0@0@0@0@1@1#4@4@Missed@We miss you@0@3@0@0@1@1#5@5@Monthly@Gift@0@15@12@0@1@1";
    private Application app;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        EventManager.uniqueInstance = null;
        app = RuntimeEnvironment.getApplication();
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void noticesSetAndCancelTheirAlarms() {
        EventManager em = EventManager.getInstance();
        em.InitEvent(app, TABLE, 1);
        assertEquals(4, alarms.getScheduledAlarms().size()); // daily, weekly, no-login, monthly
        em.SetConditionNotice(60, 3);
        assertEquals(5, alarms.getScheduledAlarms().size());

        em.SetSomeNoticeState("1#2", 0);
        assertEquals(3, alarms.getScheduledAlarms().size());
        em.SetSomeNoticeState("1", 1);
        assertEquals(4, alarms.getScheduledAlarms().size());

        em.SetAllNoticeState(false);
        assertEquals(0, alarms.getScheduledAlarms().size());
        em.SetConditionNotice(60, 3); // switched off as a whole: no timer either
        assertEquals(0, alarms.getScheduledAlarms().size());

        em.OnTestNotice(app, 5);
        assertEquals(1, alarms.getScheduledAlarms().size());
    }

    @Test
    public void alarmIntentPostsTheNotification() throws Exception {
        initSdkWithTheAppInTheBackground();
        EventManager.getInstance().InitEvent(app, TABLE, 1);
        EventManager.getInstance().SetConditionNotice(30, 3);

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull(alarm);
        new EventReceiver().onReceive(app, shadowOf(alarm.operation).getSavedIntent());

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).size());
        Intent tap = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(UnityPlayerActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void dailyNoticeDeliveredJustAfterMidnightIsShown() {
        initSdkWithTheAppInTheBackground();
        // a zone in which it is 00:03 now, for the notice set for 23:58
        long day = AlarmManager.INTERVAL_DAY;
        long offset = (3 * 60 * 1000 - System.currentTimeMillis() % day + day) % day;
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "Test"));
        try {
            EventManager.getInstance().InitEvent(app, "1@1@Daily@Come back@0@0@23@58@1@1", 1);
            new EventReceiver().onReceive(app, shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent());
        } finally {
            TimeZone.setDefault(zone);
        }

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).size());
    }

    private void initSdkWithTheAppInTheBackground() {
        SsjSDK.uniqueInstance = null;
        SsjSDK.getInstance().InitSDKLlib(app, android.R.drawable.sym_def_app_icon, UnityPlayerActivity.class, null);
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), 1, null);
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(background));
    }
}
