package com.fendatro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.os.Looper;
import android.widget.PopupWindow;
import android.view.View;

import com.fendatro.SDK;
import com.fendatro.SDKCallBack;
import com.fendatro.UserExtraData;
import com.fendatro.sdk.dialog.Screens;
import com.fendatro.sdk.floatView.FloatView;
import com.fendatro.sdk.model.ExtensionBean;
import com.fendatro.sdk.model.SDKUser;
import com.fendatro.sdk.utils.CommonUtils;
import com.fendatro.sdk.utils.LoginInfoUtils;
import com.fendatro.sdk.utils.RUtils;
import com.fendatro.sdk.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.ChannelApi;
import standin.StandInServer;

/** The game's calls on API, as the FN adapter makes them, answered by the channel server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ApiTest {
    private Activity activity;
    /** What reached the game's SDKCallBack, one line each. */
    private final List<String> results = new ArrayList<String>();
    private final SDKCallBack callBack = new SDKCallBack() {
        public void onInitResult(int code) { results.add("init " + code); }
        public void onLoginResult(SDKUser user) { results.add("login " + user.getUserID() + " " + user.getToken()); }
        public void onLogoutResult(int code) { results.add("logout " + code); }
        public void onPayResult(int code) { results.add("pay " + code); }
        public void onExitResult(boolean exit) { results.add("exit " + exit); }
        public void onExtension(ExtensionBean bean) { }
    };

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    /** The float ball is one for the process; each test's ends with its activity. */
    @After
    public void tearDown() {
        FloatView.getInstance().onDestroyFloatView();
    }

    private void click(DialogFragment dialog, String id) {
        View view = dialog.getDialog().findViewById(RUtils.addRInfo(activity, "id", id));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean asked(String action) {
        synchronized (ChannelApi.requests) {
            for (Map<String, String> p : ChannelApi.requests) {
                if (action.equals(p.get("do"))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void initShowsTheConsentDialogThenAnswersInit() throws Exception {
        API.getInstance().initSDK(activity, null, callBack);
        Screens.waitFor(() -> activity.getFragmentManager().findFragmentByTag("TemporaryAgreementDialog") != null);
        assertTrue(results.isEmpty());

        click((DialogFragment) activity.getFragmentManager().findFragmentByTag("TemporaryAgreementDialog"), "fendatro_tv_agreement_agree");
        Screens.waitFor(() -> results.contains("init 1"));
        Screens.waitFor(() -> asked("readPrivacyAgreement"));
        assertEquals("1001", com.fendatro.sdk.net.status.BaseInfo.gAppId);
    }

    /** Init on a device that has read the agreement already: no consent dialog. */
    private void init() throws Exception {
        ChannelApi.privacyRead.add(CommonUtils.getDeviceParams(activity));
        API.getInstance().initSDK(activity, null, callBack);
        Screens.waitFor(() -> results.contains("init 1"));
    }

    /** The account saved by an earlier login with auto-login on, then API.login. */
    private void loginSaved(String uname, String pwd) {
        LoginInfoUtils.addLoginInfoToSPAndSDCard(activity, uname, pwd, true);
        SPUtils.put(activity, "isautologin", true);
        SPUtils.put(activity, "login_way", "LOGIN_BY_ACCOUNT");
        API.getInstance().login(activity);
    }

    /** Waits for the login result of the account: its uid and the token of its session. */
    private void loggedIn(String uname) throws Exception {
        Screens.waitFor(() -> results.contains("login " + ChannelApi.uids.get(uname) + " " + ChannelApi.tokens.get(uname)));
    }

    @Test
    public void loginWithTheSavedAccount() throws Exception {
        ChannelApi.accounts.put("alice", "secret1");
        init();
        loginSaved("alice", "secret1");
        PopupWindow bar = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(bar.isShowing());
        loggedIn("alice");
        assertFalse(bar.isShowing());
        Screens.waitFor(() -> asked("loginInitConfig"));
    }

    @Test
    public void aRefusedPasswordShowsTheServersMessageAndNoLogin() throws Exception {
        ChannelApi.accounts.put("bob", "right");
        init();
        loginSaved("bob", "wrong");
        Screens.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        for (String r : results) {
            assertFalse(r, r.startsWith("login "));
        }
    }

    @Test
    public void logoutEndsTheSessionThenExit() throws Exception {
        ChannelApi.accounts.put("carol", "pw3");
        init();
        loginSaved("carol", "pw3");
        loggedIn("carol");
        API.getInstance().logout(activity);
        Screens.waitFor(() -> results.contains("logout 8"));
        assertTrue(!ChannelApi.sessions.containsValue("carol"));
        assertEquals(null, API.getInstance().getUid());

        API.getInstance().exit(activity);
        Screens.waitFor(() -> results.contains("exit true"));
    }

    private int sent(String serverID) {
        int n = 0;
        synchronized (ChannelApi.requests) {
            for (Map<String, String> p : ChannelApi.requests) {
                n += serverID.equals(p.get("serverID")) ? 1 : 0;
            }
        }
        return n;
    }

    private UserExtraData role(int type, String serverID) {
        UserExtraData data = new UserExtraData();
        data.setDataType(type);
        data.setServerID(serverID);
        data.setServerName("S1");
        data.setRoleID("r-" + serverID);
        data.setRoleName("Hero");
        data.setRoleLevel("12");
        return data;
    }

    @Test
    public void roleReportsCarryTheRoleAndTheSign() throws Exception {
        ChannelApi.accounts.put("dave", "pw4");
        init();
        loginSaved("dave", "pw4");
        loggedIn("dave");
        API.getInstance().reportUserInfo(activity, role(3, "enter"));
        Screens.waitFor(() -> ChannelApi.roles.size() > 0 && "r-enter".equals(ChannelApi.roles.get(ChannelApi.roles.size() - 1).get("roleID")));
        Map<String, String> p = ChannelApi.roles.get(ChannelApi.roles.size() - 1);
        assertEquals("Hero", p.get("roleName"));
        assertEquals("12", p.get("roleLevel"));
        assertEquals("dave", p.get("uname"));
    }

    @Test
    public void aRefusedReportIsResentFiveTimesAndBadTypesOnlyToast() throws Exception {
        init();
        SDK.getInstance().onResult(8, "logout");
        API.getInstance().reportUserInfo(activity, role(5, "nouser"));
        Screens.waitFor(() -> sent("nouser") == 6);

        API.getInstance().reportUserInfo(activity, role(7, "badtype"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("error datatype:7"));
        Thread.sleep(200);
        assertEquals(0, sent("badtype"));
    }

    @Test
    public void twoRefusedReportsAtOnceAreEachResentFiveTimes() throws Exception {
        init();
        SDK.getInstance().onResult(8, "logout");
        API.getInstance().reportUserInfo(activity, role(5, "first"));
        API.getInstance().reportUserInfo(activity, role(5, "second"));
        Screens.waitFor(() -> sent("first") + sent("second") >= 12);
        Thread.sleep(200);
        assertEquals(6, sent("first"));
        assertEquals(6, sent("second"));
    }

    @Test
    public void lifecycleHidesTheFloatBallOnPauseAndShowsItOnResume() throws Exception {
        ChannelApi.accounts.put("erin", "pw5");
        init();
        loginSaved("erin", "pw5");
        loggedIn("erin");
        PopupWindow ball = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(ball.isShowing());
        API.getInstance().onPause(activity);
        assertFalse(ball.isShowing());
        API.getInstance().onResume(activity);
        assertTrue(ball.isShowing());
        assertEquals(ChannelApi.uids.get("erin"), API.getInstance().getUid());
        assertEquals("1", API.getInstance().getChannel());
    }
}
