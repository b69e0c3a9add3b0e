package com.fendatro.logreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.fendatro.PayParams;
import com.fendatro.UserExtraData;
import com.fendatro.reporter.Reporter;
import com.fendatro.sdk.API;
import com.fendatro.sdk.R;
import com.fendatro.sdk.dialog.Screens;
import com.kwai.monitor.log.TurboAgent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import standin.ChannelApi;

/** The installed-apps upload after login, and the Kuaishou attribution reports with their acknowledgements. */
@RunWith(RobolectricTestRunner.class)
public class AppsAndAttributionTest {

    @Before
    public void setUp() throws Exception {
        Reporters.reset();
    }

    @Test
    public void theInstalledAppsAreSentAfterLoginAndNotAgainWithinTheirInterval() throws Exception {
        Activity activity = Screens.startLoggedIn("apps01", "pw123456");
        File apk = new File(activity.getCacheDir(), "other.apk");
        new FileOutputStream(apk).close();
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        other.versionName = "2.1";
        other.applicationInfo = new ApplicationInfo();
        other.applicationInfo.packageName = other.packageName;
        other.applicationInfo.nonLocalizedLabel = "Other Game";
        other.applicationInfo.sourceDir = apk.getPath();
        shadowOf(activity.getPackageManager()).installPackage(other);

        ShadowSystemClock.advanceBy(Duration.ofSeconds(200));
        Screens.waitFor(() -> Reporters.sent("/sdk/up_log/info", "apps01").size() == 1);
        JSONArray apps = new JSONArray(Reporters.sent("/sdk/up_log/info", "apps01").get(0).get("data"));
        JSONObject found = null;
        for (int i = 0; i < apps.length(); i++) {
            if (apps.getJSONObject(i).getString("package_name").equals("com.example.other")) {
                found = apps.getJSONObject(i);
            }
        }
        assertEquals("Other Game", found.getString("app_name"));
        assertEquals("2.1", found.getString("version_name"));

        // within ten days of the last upload nothing is sent again
        Reporter.onAppInfo();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(200));
        Thread.sleep(500);
        assertEquals(1, Reporters.sent("/sdk/up_log/info", "apps01").size());
    }

    /** The acknowledgements of the action sent to the SDK server. */
    private static List<Map<String, String>> acks(String action) {
        List<Map<String, String>> found = Reporters.sent("/media/ks/report_suc", null);
        found.removeIf(p -> !action.equals(p.get("action_type")));
        return found;
    }

    @Test
    public void activationAndRoleEventsReachTheAdSdkAndAreAcknowledged() throws Exception {
        TurboAgent.events.clear();
        Activity activity = Screens.startLoggedIn("ks01", "pw123456");
        // the first start of the app
        Screens.waitFor(() -> acks("activate_app").size() == 1);
        assertTrue(TurboAgent.events.contains("activate"));
        assertEquals("ks_test_appid", acks("activate_app").get(0).get("media_app_id"));

        UserExtraData role = new UserExtraData();
        role.setDataType(2);
        role.setRoleName("hero");
        role.setRoleLevel("1");
        API.getInstance().reportUserInfo(activity, role);
        Screens.waitFor(() -> acks("createRole").size() == 1);
        assertTrue(TurboAgent.events.contains("createRole hero"));

        role.setDataType(4);
        role.setRoleLevel("12");
        API.getInstance().reportUserInfo(activity, role);
        Screens.waitFor(() -> acks("roleLevelUp").size() == 1);
        assertTrue(TurboAgent.events.contains("upgradeRole 12"));
    }

    @Test
    public void aPaidOrderReachesTheAdSdkWithItsMoneyAndIsAcknowledged() throws Exception {
        TurboAgent.events.clear();
        ChannelApi.paid = true;
        PayTask.paid = true;
        try {
            Activity activity = Screens.startLoggedIn("ks02", "pw123456");
            PayParams params = new PayParams();
            params.setBuyNum(1);
            params.setPrice(6);
            params.setProductId("gem60");
            params.setProductName("60 gems");
            API.getInstance().pay(activity, params);
            Screens.waitFor(Screens.shown(activity, "payDialog"));
            Screens.click(activity, "payDialog", "fendatro_tv_pay_alipay");
            Screens.waitFor(() -> acks("purchase").size() == 1);
            assertEquals(params.getOrderID(), acks("purchase").get(0).get("order_id"));
            assertTrue(TurboAgent.events.contains("pay 6.0"));
        } finally {
            ChannelApi.paid = false;
            PayTask.paid = false;
        }
    }

    @Test
    public void aRegistrationReachesTheAdSdkAndIsAcknowledged() throws Exception {
        TurboAgent.events.clear();
        Activity activity = Screens.start();
        API.getInstance().login(activity);
        shadowOf(Looper.getMainLooper()).idle();
        View login = activity.getFragmentManager().findFragmentByTag("logindialog").getView();
        ((CheckBox) login.findViewById(R.id.fendatro_cb_accept_agreement)).setChecked(true);
        login.findViewById(R.id.fendatro_tv_to_register).performClick();
        ((EditText) login.findViewById(R.id.fendatro_et_register_account)).setText("ks03");
        ((EditText) login.findViewById(R.id.fendatro_et_register_password)).setText("pw123456");
        login.findViewById(R.id.fendatro_btn_register).performClick();

        Screens.waitFor(() -> acks("register").size() == 1);
        assertTrue(TurboAgent.events.contains("register"));
        // the acknowledgement names the gate's request
        assertEquals(1, Reporters.sent("/media/ks/register", null).size());
        assertNotNull(acks("register").get(0).get("last_request_id"));
    }
}
