package com.fendatro.sdk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.fendatro.sdk.API;
import com.fendatro.sdk.R;
import com.fendatro.sdk.model.LoginInfo;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.utils.LoginInfoUtils;
import com.fendatro.sdk.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.ChannelApi;

/** Account login, register and forgotten password from the login dialog that API.login opens. */
@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest {
    private static Activity openLogin() throws Exception {
        Activity activity = Screens.start();
        API.getInstance().login(activity);
        ((CheckBox) Screens.view(activity, "logindialog", "fendatro_cb_accept_agreement")).setChecked(true);
        return activity;
    }

    private static void fillLogin(Activity activity, String uname, String pwd) {
        Screens.type(activity, "logindialog", "fendatro_et_account_login_account", uname);
        Screens.type(activity, "logindialog", "fendatro_et_account_login_password", pwd);
        Screens.view(activity, "logindialog", "fendatro_btn_login").performClick();
    }

    private static boolean welcomed(String uname) {
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            TextView text = toast.getView() == null ? null : (TextView) toast.getView().findViewById(R.id.fendatro_tv_loading_text);
            if (text != null && text.getText().toString().equals("亲爱的" + uname + ",欢迎回来")) {
                return true;
            }
        }
        return false;
    }

    private static Activity logIn(final String account, String password, boolean remember) throws Exception {
        ChannelApi.accounts.put(account, password);
        Activity activity = openLogin();
        ((CheckBox) Screens.view(activity, "logindialog", "fendatro_cb_auto_login")).setChecked(remember);
        fillLogin(activity, account, password);
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() { return Screens.results.contains("login " + account); }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void accountLoginFromTheGame() throws Exception {
        final Activity activity = logIn("login1", "pass1", true);
        assertNull(activity.getFragmentManager().findFragmentByTag("logindialog"));
        assertTrue(welcomed("login1"));
        assertEquals(true, SPUtils.get(activity, "isautologin", false));
    }

    @Test
    public void aLoginWithoutRememberingKeepsThePasswordOffTheSharedList() throws Exception {
        logIn("login9", "pass9", false);
        for (LoginInfo saved : LoginInfoUtils.getLoginInfoFormSDCard()) {
            if (saved.getU().equals("login9")) {
                assertEquals("", saved.getP());
            }
        }
        assertTrue(LoginInfoUtils.isHaveAccountFormSDCard("login9"));
    }

    @Test
    public void wrongPasswordAndEmptyFieldsAreRefused() throws Exception {
        ChannelApi.accounts.put("login2", "pass2");
        final Activity activity = openLogin();
        fillLogin(activity, "login2", "wrong");
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() { return "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()); }
        });
        ShadowToast.reset();
        fillLogin(activity, "", "");
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() { return "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()); }
        });
        assertFalse(Screens.results.contains("login login2"));
        assertNotNull(activity.getFragmentManager().findFragmentByTag("logindialog"));
    }

    @Test
    public void localCaptchaBeforeLogin() throws Exception {
        ChannelApi.accounts.put("login3", "pass3");
        final Activity activity = openLogin();
        BaseInfo.check_login_virtual = 1;
        BaseInfo.virtual_check_type = 2;
        BaseInfo.local_check_key = "ABCDEFGH";
        try {
            fillLogin(activity, "login3", "pass3");
            String code = ((TextView) Screens.view(activity, "verificationDialog", "fendatro_tv_verify_code")).getText().toString();
            Screens.type(activity, "verificationDialog", "fendatro_et_verify_code", "1234");
            Screens.view(activity, "verificationDialog", "fendatro_btn_verify").performClick();
            assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
            code = ((TextView) Screens.view(activity, "verificationDialog", "fendatro_tv_verify_code")).getText().toString();
            Screens.type(activity, "verificationDialog", "fendatro_et_verify_code", code.toLowerCase());
            Screens.view(activity, "verificationDialog", "fendatro_btn_verify").performClick();
            Screens.waitFor(new Callable<Boolean>() {
                public Boolean call() { return Screens.results.contains("login login3"); }
            });
            assertNull(activity.getFragmentManager().findFragmentByTag("verificationDialog"));
        } finally {
            BaseInfo.check_login_virtual = 0;
        }
    }

    @Test
    public void registerThenQuickRegisterDialogAndLogin() throws Exception {
        final Activity activity = openLogin();
        Screens.view(activity, "logindialog", "fendatro_tv_to_register").performClick();
        assertEquals(View.VISIBLE, Screens.view(activity, "logindialog", "fendatro_ll_register").getVisibility());
        Screens.type(activity, "logindialog", "fendatro_et_register_account", "newbie1");
        Screens.type(activity, "logindialog", "fendatro_et_register_password", "np1");
        Screens.view(activity, "logindialog", "fendatro_btn_register").performClick();
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() { return Screens.results.contains("login newbie1"); }
        });
        assertEquals("np1", ChannelApi.accounts.get("newbie1"));
        assertEquals("newbie1", ((TextView) Screens.view(activity, "giftBagDialog", "fendatro_account_hint")).getText().toString());
        Screens.view(activity, "giftBagDialog", "fendatro_btn_entergame_afterregsuc").performClick();
    }

    @Test
    public void forgottenPasswordThroughPhoneCode() throws Exception {
        ChannelApi.accounts.put("forget1", "old1");
        ChannelApi.phones.put("forget1", "13800000001");
        final Activity activity = openLogin();
        Screens.view(activity, "logindialog", "fendatro_tv_forget_psd").performClick();
        Screens.type(activity, "logindialog", "fendatro_et_forget_account", "forget1");
        Screens.view(activity, "logindialog", "fendatro_btn_forget_getcode").performClick();
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() { return ChannelApi.codes.containsKey("13800000001"); }
        });
        Screens.type(activity, "logindialog", "fendatro_et_forget_code", ChannelApi.codes.get("13800000001"));
        Screens.view(activity, "logindialog", "fendatro_btn_forget_next").performClick();
        Screens.waitFor(Screens.shown(activity, "setPsdDialog"));
        Screens.type(activity, "setPsdDialog", "fendatro_input_newpsd", "new1");
        Screens.type(activity, "setPsdDialog", "fendatro_input_newpsd_again", "new1");
        Screens.view(activity, "setPsdDialog", "fendatro_btn_set_psd").performClick();
        // the answer reaches the dialog after the server has changed the password: wait for the dialog
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() { return Screens.view(activity, "logindialog", "fendatro_ll_login").getVisibility() == View.VISIBLE; }
        });
        assertEquals("new1", ChannelApi.accounts.get("forget1"));
    }
}
