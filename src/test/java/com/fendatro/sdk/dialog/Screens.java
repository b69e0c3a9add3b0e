package com.fendatro.sdk.dialog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.fendatro.SDKCallBack;
import com.fendatro.sdk.API;
import com.fendatro.sdk.login.LoginByAccountView;
import com.fendatro.sdk.model.ExtensionBean;
import com.fendatro.sdk.model.SDKUser;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.utils.CommonUtils;
import com.fendatro.sdk.utils.RUtils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.ChannelApi;
import standin.StandInServer;

/** The game's part for the screens' tests: an activity with the SDK initialised, and a user logged in. */
public final class Screens {
    /** What the SDK told the game: "init 1", "login uname", "logout 8", "pay 10"... */
    public static final List<String> results = new ArrayList<String>();

    public static final SDKCallBack GAME = new SDKCallBack() {
        public void onInitResult(int code) { results.add("init " + code); }
        public void onLoginResult(SDKUser user) { results.add("login " + user.getUsername()); }
        public void onLogoutResult(int code) { results.add("logout " + code); }
        public void onPayResult(int code) { results.add("pay " + code); }
        public void onExitResult(boolean exit) { results.add("exit " + exit); }
        public void onExtension(ExtensionBean extensionBean) { }
    };

    private static ActivityController<Activity> last;

    /** Starts the server stand-in and an activity, and initialises the SDK in it as the game does. */
    public static Activity start() throws Exception {
        StandInServer.start();
        results.clear();
        if (last != null) {
            // the previous test's activity closes, and its screens' timers with it
            last.pause().stop().destroy();
        }
        last = Robolectric.buildActivity(Activity.class).setup();
        final Activity activity = last.get();
        // a device that has granted the permissions and read the agreement before
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        ChannelApi.privacyRead.add(CommonUtils.getDeviceParams(activity));
        API.getInstance().initSDK(activity, null, GAME);
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return results.contains("init 1"); }
        });
        return activity;
    }

    /** Starts as above and logs the account in through the account login view. */
    public static Activity startLoggedIn(String uname, String pwd) throws Exception {
        Activity activity = start();
        ChannelApi.accounts.put(uname, pwd);
        BaseInfo.gSessionObj = null;
        Button login = new Button(activity);
        View view = new LoginByAccountView(activity, login);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) view.findViewById(RUtils.addRInfo("id", "fendatro_et_account_login_account"))).setText(uname);
        ((EditText) view.findViewById(RUtils.addRInfo("id", "fendatro_et_account_login_password"))).setText(pwd);
        ((CheckBox) view.findViewById(RUtils.addRInfo("id", "fendatro_cb_accept_agreement"))).setChecked(true);
        login.performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return BaseInfo.gSessionObj != null; }
        });
        return activity;
    }

    /** The view of the dialog shown under the tag. */
    public static View view(Activity activity, String tag, String id) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((android.app.DialogFragment) activity.getFragmentManager().findFragmentByTag(tag)).getDialog()
                .findViewById(RUtils.addRInfo("id", id));
    }

    /** Taps the view of the dialog shown under the tag, and lets the main looper run. */
    public static void click(Activity activity, String tag, String id) {
        view(activity, tag, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into the field of the dialog shown under the tag. */
    public static void type(Activity activity, String tag, String id, String text) {
        ((EditText) view(activity, tag, id)).setText(text);
    }

    /** Whether a fragment is added under the tag. */
    public static Callable<Boolean> shown(final Activity activity, final String tag) {
        return new Callable<Boolean>() {
            public Boolean call() {
                android.app.Fragment f = activity.getFragmentManager().findFragmentByTag(tag);
                return f != null && f.isAdded();
            }
        };
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 8000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    private Screens() {
    }
}
