package com.lanvelor.common.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;

import com.lanvelor.common.notification.model.ParamMap;
import com.lanvelor.common.notification.model.ResultCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/** The game posts, updates and removes notifications and hears the player's taps and swipes. */
@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {
    private Application app;
    private NotificationManager manager;
    private final List<String> results = new ArrayList<>();
    private final ResultCallback callback = new ResultCallback() {
        public void onResult(int code, String msg, ParamMap data) {
            results.add(code + " " + msg + (data.isEmpty() ? "" : " " + new TreeMap<>(data)));
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationHelper.init(Robolectric.buildActivity(Activity.class).setup().get());
    }

    @After
    public void tearDown() {
        NotificationHelper.release();
    }

    private ParamMap params(String... keyValues) {
        ParamMap map = new ParamMap();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private Notification posted(int id) {
        return shadowOf(manager).getNotification(id);
    }


    @Test
    public void showUpdateAndCancel() throws Exception {
        NotificationHelper.showNotification(params("type", "activity", "id", "3", "contentTitle", "Boss",
                "contentText", "starts at 8"), callback);
        Notification shown = posted(3);
        assertEquals("Boss", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("activity", manager.getNotificationChannel(shown.getChannelId()).getName().toString());

        NotificationHelper.updateNotification(params("id", "3", "contentText", "starts now"), callback);
        Thread.sleep(510); // updates closer than 500 ms apart are refused
        NotificationHelper.updateNotification(params("id", "3", "contentText", "starts now"), callback);
        assertEquals("starts now", posted(3).extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Boss", posted(3).extras.getString(Notification.EXTRA_TITLE));

        NotificationHelper.showNotification(params("contentTitle", "no type"), callback);
        NotificationHelper.cancelNotification(params("id", "3"), callback);
        assertNull(posted(3));
        NotificationHelper.updateNotification(params("id", "3"), callback);
        assertEquals("[-1 调用间隔小于500ms,间隔太短, -1 未设置通知类别, 1 通知已移除, "
                + "-1 不存在id为3的通知栏，请先调用showNotification]", results.toString());
    }

    @Test
    public void aNegativeIdIsCancelledAsItWasShown() {
        NotificationHelper.showNotification(params("type", "news", "id", "-1", "contentTitle", "Hi", "contentText", "back"), callback);
        NotificationHelper.cancelNotification(params("id", "-1"), callback);
        assertNull(posted(0));
        assertEquals("[1 通知已移除]", results.toString());
    }

    @Test
    public void tapsAndSwipesReachTheCallbackAndOpenTheirTarget() throws Exception {
        NotificationHelper.setCallback(null, callback);
        File apk = new File(app.getCacheDir(), "update.apk");
        new FileOutputStream(apk).close();
        NotificationHelper.showNotification(params("type", "news", "id", "1", "contentTitle", "Hi", "contentText", "back"), callback);
        NotificationHelper.showNotification(params("type", "news", "id", "2", "contentTitle", "Web", "contentText", "read",
                "clickEventType", "openWeb", "clickEventValue", "https://example.com/news"), callback);
        NotificationHelper.showNotification(params("type", "update", "id", "4", "contentTitle", "New", "contentText", "install",
                "clickEventType", "installApk", "clickEventValue", apk.getPath()), callback);

        posted(1).contentIntent.send();
        posted(2).deleteIntent.send();
        posted(2).contentIntent.send();
        posted(4).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[1 通知栏被点击 {contentText=back, contentTitle=Hi, eventType=1, id=1}, "
                + "1 通知栏已移除 {contentText=read, contentTitle=Web, eventType=0, id=2}, "
                + "1 通知栏被点击 {contentText=read, contentTitle=Web, eventType=1, id=2}, "
                + "1 通知栏被点击 {contentText=install, contentTitle=New, eventType=1, id=4}]", results.toString());
        Intent install = shadowOf(app).getNextStartedActivity(); // the latest first
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.fendatro.sdk.fendatro.fileProvider/root" + apk.getAbsolutePath(), install.getDataString());
        assertEquals("https://example.com/news", shadowOf(app).getNextStartedActivity().getDataString());
        Intent openApp = shadowOf(app).getNextStartedActivity();
        assertEquals(Activity.class.getName(), openApp.getComponent().getClassName());
    }

    @Test
    public void networkStateAndItsChanges() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager network = shadowOf(cm);
        network.setActiveNetworkInfo(null);
        NetworkHelper.checkNetworkState(callback);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        network.setActiveNetworkInfo(wifi);
        network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        NetworkHelper.checkNetworkState(callback);
        network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        NetworkHelper.checkNetworkState(callback);

        NetworkHelper.listenNetworkChanges(callback);
        ConnectivityManager.NetworkCallback listener = network.getNetworkCallbacks().iterator().next();
        NetworkCapabilities cellular = ShadowNetworkCapabilities.newInstance();
        shadowOf(cellular).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        shadowOf(cellular).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        listener.onCapabilitiesChanged(ShadowNetwork.newInstance(1), cellular);
        listener.onCapabilitiesChanged(ShadowNetwork.newInstance(1), cellular);
        listener.onLost(ShadowNetwork.newInstance(1)); // Wi-Fi is still active
        network.setActiveNetworkInfo(null);
        listener.onLost(ShadowNetwork.newInstance(2));
        assertEquals("[1 当前无网络 {networkState=-1}, 1 当前使用wifi网络 {networkState=1}, 1 当前使用数据 {networkState=2}, "
                + "1 数据流量已连接 {networkType=2}, 1 网络已断开 {networkType=-1}]", results.toString());
    }
}
