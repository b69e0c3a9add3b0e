package com.belreza.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.alipay.sdk.app.PayTask;
import com.bralavio.ssjsdklib.EventManager;
import com.bralavio.ssjsdklib.SsjSDK;
import com.bralavio.tools.PluginTool;
import com.cmic.sso.sdk.auth.AuthnHelper;
import com.fendatro.sdk.R;
import com.fendatro.sdk.dialog.PayDialog;
import com.fendatro.sdk.floatView.FloatView;
import com.fendatro.sdk.utils.CommonUtils;
import com.lanvelor.fnsdk.core.commonweb.popweb.PopFNWebActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

import standin.ChannelApi;
import standin.FnApi;
import standin.StandInServer;

/** The game as Android launches it and as Unity then calls it; Unity's part reads UnityPlayer.messages. */
@RunWith(RobolectricTestRunner.class)
public class SSJPlatformFnActivityTest {
    private ActivityController<SSJPlatformFnActivity> game;
    private SSJPlatformFnActivity activity;

    @Before
    public void launch() throws Exception {
        game = start();
        activity = game.get();
    }

    /** Android launches the game; it waits for the channel's init. */
    static ActivityController<SSJPlatformFnActivity> start() throws Exception {
        StandInServer.start();
        UnityPlayer.messages.clear();
        ChannelApi.roles.clear();
        // a device that has granted the permissions and read the agreement before
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE);
        ChannelApi.privacyRead.add(CommonUtils.getDeviceParams(org.robolectric.RuntimeEnvironment.getApplication()));
        ActivityController<SSJPlatformFnActivity> game = Robolectric.buildActivity(SSJPlatformFnActivity.class).setup();
        waitFor(() -> notice("onInitSucceed") != null);
        return game;
    }

    @After
    public void close() {
        if (!activity.isFinishing()) {
            game.pause().stop().destroy();
        }
        FloatView.getInstance().onDestroyFloatView();
        ChannelApi.paid = false;
        PayTask.paid = false;
        ChannelApi.oneClick = false;
        AuthnHelper.token = null;
    }

    /** The last PlatFormNotic that Unity got for the event, or null. */
    private static JSONObject notice(String fn) throws Exception {
        synchronized (UnityPlayer.messages) {
            for (int i = UnityPlayer.messages.size() - 1; i >= 0; i--) {
                String m = UnityPlayer.messages.get(i);
                if (m.startsWith("MainController|PlatFormNotic|")) {
                    JSONObject jo = new JSONObject(m.substring("MainController|PlatFormNotic|".length()));
                    if (fn.equals(jo.getString("fn"))) {
                        return jo;
                    }
                }
            }
        }
        return null;
    }

    /** Taps a button of the alert dialog on top. */
    private static void press(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean unityGot(String message) {
        synchronized (UnityPlayer.messages) {
            return UnityPlayer.messages.contains(message);
        }
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 800 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    /** Unity asks to log in; the player types the account into the channel's login dialog. */
    private JSONObject login(String uname, String pwd) throws Exception {
        ChannelApi.accounts.put(uname, pwd);
        SSJPlatformFnActivity.Login();
        waitFor(() -> activity.getFragmentManager().findFragmentByTag("logindialog") != null);
        android.view.View dialog = activity.getFragmentManager().findFragmentByTag("logindialog").getView();
        ((CheckBox) dialog.findViewById(R.id.fendatro_cb_accept_agreement)).setChecked(true);
        ((EditText) dialog.findViewById(R.id.fendatro_et_account_login_account)).setText(uname);
        ((EditText) dialog.findViewById(R.id.fendatro_et_account_login_password)).setText(pwd);
        dialog.findViewById(R.id.fendatro_btn_login).performClick();
        waitFor(() -> notice("onLoginSucceed") != null);
        return notice("onLoginSucceed");
    }

    private static Map<String, String> roleReport(String dataType) throws Exception {
        for (int i = 0; i < 800; i++) {
            synchronized (ChannelApi.roles) {
                for (Map<String, String> p : ChannelApi.roles) {
                    if (dataType.equals(p.get("dataType"))) {
                        return p;
                    }
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        throw new AssertionError("no report of type " + dataType);
    }

    @Test
    public void launchWiresUnityAndInitsTheChannel() throws Exception {
        assertSame(activity, SSJPlatformFnActivity.instance);
        assertSame(activity, UnityPlayer.currentActivity);
        assertSame(activity, SsjSDK.getInstance().mContext);
        assertEquals(SSJPlatformFnActivity.class, SsjSDK.getInstance().ActiveClass);
        assertEquals("{\"fn\":\"onInitSucceed\"}", notice("onInitSucceed").toString());
    }

    @Test
    public void theSplashShowsAtLaunchThenGoes() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        ImageView splash = (ImageView) content.getChildAt(content.getChildCount() - 1);
        assertEquals(activity.getResources().getIdentifier("unity_static_splash", "drawable", activity.getPackageName()),
                shadowOf(splash.getDrawable()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(splash.getParent());
    }

    @Test
    public void loginGivesUnityTheFnUserAndLogoutResetsTheRole() throws Exception {
        JSONObject user = login("gamer1", "pw1");
        JSONObject ext = new JSONObject(user.getString("ext"));
        assertEquals(user.getString("uid"), ext.getString("uid"));
        assertTrue(user.getString("uid").length() > 0);
        assertEquals("872", ext.getString("fnpid"));
        assertEquals("1550740739680790", ext.getString("fngid"));

        SSJPlatformFnActivity.LogCreateRole("r1", "Hero", "s1", "One");
        roleReport("2");
        SSJPlatformFnActivity.Logout();
        waitFor(() -> notice("onLogout") != null);
        login("gamer1", "pw1");
        SSJPlatformFnActivity.LogRoleLevel("3", "s2");
        Map<String, String> after = roleReport("4");
        assertEquals(null, after.get("roleID")); // empty fields are not sent
        assertEquals(null, after.get("roleName"));
    }

    @Test
    public void oneClickLoginTakesTheCarriersNumberOrFallsBackToTheAccountDialog() throws Exception {
        close();
        ChannelApi.oneClick = true; // the init answer offers the one-click login
        launch();
        SSJPlatformFnActivity.Login(); // no phone number: the account login dialog
        waitFor(() -> activity.getFragmentManager().findFragmentByTag("logindialog") != null);
        assertEquals(null, activity.getFragmentManager().findFragmentByTag("onekeylogindialog"));
        assertEquals("一键登录失败，请使用账号登录", ShadowToast.getTextOfLatestToast());

        AuthnHelper.token = "carrier-token-1";
        SSJPlatformFnActivity.Login();
        waitFor(() -> notice("onLoginSucceed") != null);
        String uname = "m" + ChannelApi.md5("carrier-token-1").substring(0, 10);
        assertEquals(ChannelApi.uids.get(uname), notice("onLoginSucceed").getString("uid"));
    }

    @Test
    public void payTakesTheFnOrderIdThenTheChannelPays() throws Exception {
        String uid = login("payer1", "pw1").getString("uid");
        String product = "{\"productId\":\"gem60\",\"productName\":\"60 gems\",\"price\":\"6\",\"callbackInfo\":\"cb\","
                + "\"serverId\":\"s1\",\"uid\":\"" + uid + "\",\"roleId\":\"r1\",\"roleName\":\"Hero\",\"level\":\"5\"}";
        // a price that is not whole: the client refuses it after the FN order id
        SSJPlatformFnActivity.Pay(product.replace("\"6\"", "\"6.00\""));
        waitFor(() -> notice("onPayFailed") != null);
        assertEquals("金额格式不正确，price=6.00", notice("onPayFailed").getString("msg"));
        SSJPlatformFnActivity.Pay(product);
        waitFor(() -> activity.getFragmentManager().findFragmentByTag("payDialog") != null);
        PayDialog dialog = (PayDialog) activity.getFragmentManager().findFragmentByTag("payDialog");
        String extension = null;
        for (Map<String, String> order : ChannelApi.orders.values()) {
            extension = "payer1".equals(order.get("uname")) ? order.get("extension") : extension;
        }
        assertTrue(extension, extension.matches("872\\d+c__cbs__s1u__" + uid));

        // the Alipay cashier: the player leaves unpaid
        dialog.getDialog().findViewById(R.id.fendatro_tv_pay_alipay).performClick();
        waitFor(() -> notice("onPayCancel") != null);

        ChannelApi.paid = true;
        PayTask.paid = true;
        dialog.getDialog().findViewById(R.id.fendatro_tv_pay_alipay).performClick();
        waitFor(() -> notice("onPaySucceed") != null);
    }

    @Test
    public void roleReportsCarryTheirFields() throws Exception {
        login("roler1", "pw1");
        SSJPlatformFnActivity.LogSelectServer("1", "Server One", "s1");
        assertEquals("Server One", roleReport("1").get("serverName"));
        SSJPlatformFnActivity.LogCreateRole("r1", "Hero", "s1", "Server One");
        assertEquals("Hero", roleReport("2").get("roleName"));
        SSJPlatformFnActivity.Invoke("setGameUserInfo", "{\"vip\":\"3\",\"remainingMoney\":\"120\",\"sex\":\"1\","
                + "\"guildId\":\"g1\",\"guildName\":\"Guild\",\"occupationName\":\"Mage\"}");
        SSJPlatformFnActivity.LogEnterGame("r1", "Hero", "2", "s1", "Server One");
        Map<String, String> enter = roleReport("3");
        assertEquals("r1", enter.get("roleID"));
        assertEquals("120", enter.get("moneyNum"));
        SSJPlatformFnActivity.LogRoleLevel("3", "s1");
        assertEquals("3", roleReport("4").get("roleLevel"));
        SSJPlatformFnActivity.LogLoginFinish("");
        waitFor(() -> FnApi.logs.toString().contains("login_finish"));

        assertTrue(SSJPlatformFnActivity.Invoke("logFinishMainTask", "{\"taskId\":\"t9\"}"));
        assertEquals("t9", new JSONObject(roleReport("6").get("additional_parameters")).getString("main_task_id"));
        SSJPlatformFnActivity.ShowExit();
        assertTrue(new JSONObject(roleReport("5").get("additional_parameters")).has("game_duration"));
    }

    @Test
    public void userInfoWithoutSexIsTaken() throws Exception {
        assertTrue(SSJPlatformFnActivity.Invoke("setGameUserInfo", "{\"vip\":\"2\",\"occupationId\":\"7\"}"));
    }

    @Test
    public void backKeyOpensTheExitDialog() throws Exception {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> notice("onExitCancel") != null);

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        press(DialogInterface.BUTTON_NEUTRAL);
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void pluginToolAndTheNoticeReceiver() throws Exception {
        // a device with its storage mounted and 400 MB free
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 200000, 100000, 100000);
        PluginTool tool = new PluginTool();
        tool.alertTitle = "title";
        assertTrue(tool.Init());
        assertEquals(0, tool.CheckSDKardStat());
        assertNotNull(tool.GetMacAddress());
        tool.Hit();
        assertTrue(tool.getPath().endsWith("+" + new File(tool.getPath().split("\\+")[0]).getParent()));

        tool.ExitDialog();
        shadowOf(Looper.getMainLooper()).idle();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(unityGot("MainController|ExitCallback|"));

        SsjSDK.getInstance().CallBack("IflytekTalkCallBack", "hello");
        SsjSDK.getInstance().CallBack("Android_ShowLog", "log line");
        assertTrue(unityGot("MainController|IflytekTalkCallBack|hello"));
        assertTrue(unityGot("MainController|Android_ShowLog|log line"));

        // a notice alarm while the game is in the background: the notification opens the game
        game.pause().stop();
        android.app.ActivityManager.RunningAppProcessInfo background = new android.app.ActivityManager.RunningAppProcessInfo(
                activity.getPackageName(), 1, null);
        background.importance = android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((android.app.ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(java.util.Collections.singletonList(background));
        EventManager.uniqueInstance = null;
        EventManager.getInstance().InitEvent(activity, "9@3@Boss@Boss is here@0@0@0@0@1@1", 1);
        EventManager.getInstance().SetConditionNotice(30, 9);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        alarms.peekNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent tap = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(SSJPlatformFnActivity.class.getName(), tap.getComponent().getClassName());

        tool.OnSDKFalse("");
        shadowOf(Looper.getMainLooper()).idle();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void invokeReachesThePopPagesAndTheVoiceTool() throws Exception {
        assertTrue(SSJPlatformFnActivity.IsSupport("isDefaultSelect"));
        assertTrue(SSJPlatformFnActivity.Invoke("isDefaultSelect", ""));
        waitFor(() -> notice("onInvoke") != null);
        assertEquals("isDefaultSelect", notice("onInvoke").getString("func"));

        File voice = new File(activity.getFilesDir(), "v.amr");
        FileOutputStream out = new FileOutputStream(voice);
        out.write("#!AMR voice".getBytes("UTF-8"));
        out.close();
        assertTrue(SSJPlatformFnActivity.Invoke("uploadVoice", "{\"roleId\":\"7\",\"serverId\":\"1\",\"voicePath\":\""
                + voice.getPath() + "\",\"tag\":\"t1\"}"));
        waitFor(() -> "uploadVoice".equals(notice("onInvoke").getString("func")));
        JSONObject up = notice("onInvoke");
        assertEquals("0", up.getString("code"));
        assertTrue(new JSONObject(up.getString("params")).getString("vcode").startsWith("G1550740739680790P872S1U7T"));
    }

    /** What the tool's last answer to Unity for func carried as params. */
    private static JSONObject invoked(String func, String msg) throws Exception {
        waitFor(() -> notice("onInvoke") != null && func.equals(notice("onInvoke").getString("func"))
                && msg.equals(notice("onInvoke").getString("msg")));
        return new JSONObject(notice("onInvoke").getString("params"));
    }

    @Test
    public void recordingSendsItsAmplitude() throws Exception {
        SSJPlatformFnActivity.Invoke("setRecordVoiceListener", "");
        SSJPlatformFnActivity.Invoke("startRecordVoice", "{\"savePath\":\"" + new File(activity.getFilesDir(), "r.amr")
                + "\",\"getAmplitudePeriod\":\"20\"}");
        assertEquals("{\"amplitude\":\"0\"}", invoked("setRecordVoiceListener", "onRecording").toString());
        SSJPlatformFnActivity.Invoke("finishRecordVoice", "");
    }

    @Test
    public void playingToTheEndNamesTheVoice() throws Exception {
        File voice = new File(activity.getFilesDir(), "p.amr");
        new FileOutputStream(voice).close();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        SSJPlatformFnActivity.Invoke("setPlayVoiceListener", "");
        SSJPlatformFnActivity.Invoke("startPlayVoice", "{\"voicePath\":\"" + voice.getPath() + "\"}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(voice.getPath(), invoked("setPlayVoiceListener", "onCompletion").getString("voicePath"));
    }

    @Test
    public void speechBecomesTheServicesText() throws Exception {
        File voice = new File(activity.getFilesDir(), "s.amr");
        FileOutputStream out = new FileOutputStream(voice);
        out.write("#!AMR\n||||||||||".getBytes("UTF-8")); // the AMR header and ten empty frames
        out.close();
        String args = "{\"voicePath\":\"" + voice.getPath() + "\"}";
        // the token comes on a worker after the start: until then the call answers at once that it failed
        waitFor(() -> SSJPlatformFnActivity.Invoke("baiduSpeechToText", args) && String.valueOf(notice("onInvoke")).contains("\"code\":\"0\""));
        assertEquals("amr 8000 16", invoked("baiduSpeechToText", "转换成功").getString("text"));
    }

    @Test
    public void agreementPagesOpenInThePopWebActivity() throws Exception {
        for (String type : new String[]{"yinsi", "user"}) {
            assertTrue(SSJPlatformFnActivity.IsSupport("showWebView_webType_" + type));
            assertTrue(SSJPlatformFnActivity.Invoke("showWebView", "{\"web_type\":\"" + type + "\"}"));
            shadowOf(Looper.getMainLooper()).idle();
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(PopFNWebActivity.class.getName(), page.getComponent().getClassName());
            String url = page.getStringExtra("fn_web_url");
            assertTrue(url, url.startsWith(StandInServer.base() + "/fn/fnweb/" + type + ".html?"));
            assertTrue(new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next().contains("<h1>" + type + ".html</h1>"));
        }
    }
}
