package com.fendatro.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fendatro.sdk.API;
import com.fendatro.sdk.dialog.Screens;
import com.fendatro.sdk.dialog.VerifyWebDialog;
import com.fendatro.sdk.model.LoginInfo;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.utils.LoginInfoUtils;
import com.fendatro.sdk.utils.RUtils;
import com.fendatro.sdk.utils.SPUtils;
import com.fendatro.sdk.utils.oauth.OauthCheckUtil;
import com.fendatro.sdk.webview.js.AndExt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

import standin.ChannelApi;
import standin.StandInServer;

/** The account login view inside the login dialog, the auto-login bar, the web captcha, the QQ/WeChat chooser. */
@RunWith(RobolectricTestRunner.class)
public class LoginByAccountViewTest {

    private static final String LOGIN = "logindialog";

    private static Callable<Boolean> loggedIn(final String uname) {
        return new Callable<Boolean>() {
            public Boolean call() { return Screens.results.contains("login " + uname); }
        };
    }

    private static String text(Activity activity, String id) {
        return ((TextView) Screens.view(activity, LOGIN, id)).getText().toString();
    }

    private static ListAdapter history(Activity activity) {
        Screens.click(activity, LOGIN, "fendatro_account_login_more");
        PopupWindow pop = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        return ((HeaderViewListAdapter) ((ListView) pop.getContentView()).getAdapter()).getWrappedAdapter();
    }

    private static int icon(Activity activity) {
        return shadowOf(((ImageView) Screens.view(activity, LOGIN, "fendatro_account_login_more")).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void historyPickDeleteAndTheAgreementTick() throws Exception {
        final Activity activity = Screens.start();
        for (LoginInfo saved : LoginInfoUtils.getLoginInfoFormSDCard()) {
            LoginInfoUtils.delAccountFormSDCard(saved.getU()); // accounts saved by earlier tests
        }
        ChannelApi.accounts.put("hist01", "p1");
        LoginInfoUtils.addLoginInfoToSPAndSDCard(activity, "hist01", "p1", true);
        LoginInfoUtils.addLoginInfoToSPAndSDCard(activity, "hist02", "p2", true);
        API.getInstance().login(activity);
        assertEquals("hist02", text(activity, "fendatro_et_account_login_account"));

        ListAdapter rows = history(activity);
        assertEquals(RUtils.addRInfo("drawable", "fendatro_login_dropup_icon"), icon(activity));
        assertEquals(2, rows.getCount());
        // the rows' views take their position as id: the account is the second view of its row
        ((ViewGroup) rows.getView(1, null, null)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hist01", text(activity, "fendatro_et_account_login_account"));
        assertEquals("p1", text(activity, "fendatro_et_account_login_password"));
        assertEquals(RUtils.addRInfo("drawable", "fendatro_login_dropdown_icon"), icon(activity));

        rows = history(activity);
        ((ViewGroup) rows.getView(1, null, null)).getChildAt(3).performClick();
        assertEquals(1, rows.getCount());
        for (LoginInfo saved : LoginInfoUtils.getLoginInfoFormSDCard()) {
            assertFalse(saved.getU().equals("hist02"));
        }

        int sent = ChannelApi.requests.size();
        Screens.click(activity, LOGIN, "fendatro_btn_login");
        assertEquals("请先阅读并同意用户及隐私协议", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, ChannelApi.requests.size());
        ((CheckBox) Screens.view(activity, LOGIN, "fendatro_cb_accept_agreement")).setChecked(true);
        Screens.click(activity, LOGIN, "fendatro_btn_login");
        Screens.waitFor(loggedIn("hist01"));
    }

    @Test
    public void theWebCaptchaTicketGoesWithTheLogin() throws Exception {
        final Activity activity = Screens.start();
        ChannelApi.accounts.put("captcha1", "cpw");
        BaseInfo.check_login_virtual = 1;
        BaseInfo.virtual_check_type = 1;
        BaseInfo.check_login_virtual_url = StandInServer.base() + "/captcha";
        try {
            API.getInstance().login(activity);
            Screens.type(activity, LOGIN, "fendatro_et_account_login_account", "captcha1");
            Screens.type(activity, LOGIN, "fendatro_et_account_login_password", "cpw");
            ((CheckBox) Screens.view(activity, LOGIN, "fendatro_cb_accept_agreement")).setChecked(true);
            Screens.click(activity, LOGIN, "fendatro_btn_login");

            WebView page = (WebView) Screens.view(activity, "verifyDialog", "fendatro_webview_verify");
            assertEquals(BaseInfo.check_login_virtual_url, shadowOf(page).getLastLoadedUrl());
            ((AndExt) shadowOf(page).getJavascriptInterface("AndExt")).authResult("{\"csession_id\":\"cs1\",\"sig\":\"sg1\",\"token\":\"tk1\"}");
            Screens.waitFor(loggedIn("captcha1"));
            assertFalse(Screens.shown(activity, "verifyDialog").call());
            Map<String, String> login = null;
            for (Map<String, String> p : ChannelApi.requests) {
                login = "login".equals(p.get("do")) ? p : login;
            }
            assertEquals("sg1", login.get("auth_sig"));
            assertEquals("tk1", login.get("auth_token"));
        } finally {
            BaseInfo.check_login_virtual = 0;
        }
    }

    @Test
    public void theVerifyDialogIsMadeAgainWithItsActivity() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        BaseInfo.gContext = controller.get();
        new VerifyWebDialog("http://localhost/captcha", null).show(controller.get().getFragmentManager(), "verifyDialog");
        shadowOf(Looper.getMainLooper()).idle();

        controller.recreate();
        assertTrue(controller.get().getFragmentManager().findFragmentByTag("verifyDialog") instanceof VerifyWebDialog);
    }

    @Test
    public void aOneKeyAutoLoginThroughTheCaptchaKeepsTheOneKeyWay() throws Exception {
        final Activity activity = Screens.start();
        ChannelApi.accounts.put("onekey01", "op1");
        LoginInfoUtils.addLoginInfoToSPAndSDCard(activity, "onekey01", "op1", true);
        SPUtils.put(activity, "isautologin", true);
        SPUtils.put(activity, "login_way", "LOGIN_BY_ONEKEY");
        BaseInfo.check_login_virtual = 1;
        BaseInfo.virtual_check_type = 1;
        BaseInfo.check_login_virtual_url = StandInServer.base() + "/captcha";
        try {
            API.getInstance().login(activity);
            Screens.waitFor(Screens.shown(activity, "verifyDialog"));
            WebView page = (WebView) Screens.view(activity, "verifyDialog", "fendatro_webview_verify");
            ((AndExt) shadowOf(page).getJavascriptInterface("AndExt")).authResult("{\"csession_id\":\"cs2\",\"sig\":\"sg2\",\"token\":\"tk2\"}");
            Screens.waitFor(loggedIn("onekey01"));
            assertEquals("LOGIN_BY_ONEKEY", SPUtils.get(activity, "login_way", ""));
        } finally {
            BaseInfo.check_login_virtual = 0;
        }
    }

    @Test
    public void theAutoLoginBarCanSwitchToTheLoginDialog() throws Exception {
        final Activity activity = Screens.start();
        LoginInfoUtils.addLoginInfoToSPAndSDCard(activity, "auto01", "ap1", true);
        SPUtils.put(activity, "isautologin", true);
        SPUtils.put(activity, "login_way", "LOGIN_BY_ACCOUNT");
        API.getInstance().login(activity);
        PopupWindow bar = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertEquals("亲爱的auto01，登陆中", ((TextView) bar.getContentView().findViewById(RUtils.addRInfo("id", "fendatro_tv_loading_text"))).getText().toString());
        bar.getContentView().findViewById(RUtils.addRInfo("id", "fendatro_btn_swi_account")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(bar.isShowing());
        assertEquals(false, SPUtils.get(activity, "isautologin", true));
        assertTrue(Screens.shown(activity, LOGIN).call());
    }

    @Test
    public void theQqChooserHandsOnToTheSignInSdk() throws Exception {
        final Activity activity = Screens.start();
        assertTrue(OauthCheckUtil.getInstance().login(activity));
        Screens.click(activity, LOGIN, "fendatro_imgbtn_qq");
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() { return "授权登录失败".equals(ShadowToast.getTextOfLatestToast()); }
        });
        assertFalse(Screens.shown(activity, LOGIN).call());
    }
}
