package com.lanvelor.fnsdk.core.commonweb.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.lanvelor.fnsdk.core.FNInfo;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.commonweb.popweb.PopFNWebActivity;
import com.lanvelor.fnsdk.core.util.permission.UerPrivacyEntry;
import com.lanvelor.fnsdk.platform.FNConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** The policy actions: the server's pop page, plain pages, and the agreement checkbox. */
@RunWith(RobolectricTestRunner.class)
public class FNPolicyManagerTest {
    private String base;
    private Activity activity;
    private final List<Integer> codes = new ArrayList<>();
    private final SsjjFNListener listener = new SsjjFNListener() {
        @Override
        public void onCallback(int code, String msg, SsjjFNParams params) {
            codes.add(code);
        }
    };

    @Before
    public void setUp() throws Exception {
        base = StandInServer.start();
        FNConfig.fn_gameId = "1001";
        UerPrivacyEntry entry = new UerPrivacyEntry();
        entry.clickState = "1";
        FNPolicyManager.getInstance().setUerPrivacyEntry(entry);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void await(int count) throws InterruptedException {
        for (int i = 0; i < 500 && codes.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private boolean invoke(String action, String... kv) {
        SsjjFNParams params = new SsjjFNParams();
        for (int i = 0; i < kv.length; i += 2) {
            params.put(kv[i], kv[i + 1]);
        }
        return FNPolicyManager.getInstance().invoke(activity, action, params, listener);
    }

    private Intent pageIntent() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PopFNWebActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    @Config(qualifiers = "land")
    public void popPageComesFromTheServer() throws Exception {
        assertTrue(invoke("showPopPage"));
        await(1);
        assertEquals(0, (int) codes.get(0));

        Intent intent = pageIntent();
        assertEquals(base + "/fnweb/pop.html?client_id=1001&did=" + FNInfo.getDeviceId(activity),
                intent.getStringExtra("fn_web_url"));
        PopFNWebActivity page = Robolectric.buildActivity(PopFNWebActivity.class, intent).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
    }

    @Test
    public void popPageWithoutGameIdFailsWithoutAsking() throws Exception {
        FNConfig.fn_gameId = "";
        assertTrue(invoke("showPopPage"));
        await(2);
        assertEquals(1, codes.size());
        assertEquals(1, (int) codes.get(0));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void webViewOpensPlainPages() {
        assertFalse(FNPolicyManager.getInstance().isSurportFunc("showWebView_webType_kefu"));

        assertTrue(invoke("showWebView", "webType", "browser", "webUrl", base + "/fnweb/news.html"));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().startsWith(base + "/fnweb/news.html?"));

        assertTrue(invoke("showWebView", "web_type", "child"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(invoke("showWebView", "web_type", "unknown"));
        assertEquals(2, codes.size());
        assertEquals("[0, 1]", codes.toString());
    }

    @Test
    public void checkboxFollowsTheSavedChoice() {
        assertTrue(FNPolicyManager.getInstance().isSurportFunc("isDefaultSelect"));
        invoke("saveSelect", "isSelect", "false");
        invoke("isDefaultSelect");
        invoke("saveSelect", "isSelect", "true");
        invoke("isDefaultSelect");
        assertEquals("[1, 0]", codes.toString());
    }
}
