package com.lanvelor.fnsdk.core.commonweb.captcha;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.platform.FNConfig;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import standin.StandInServer;

/** Risk check and second verification against the captcha stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FNCaptchaProviderTest {
    private Application app;
    private Integer code;
    private SsjjFNParams result;

    private final SsjjFNListener listener = new SsjjFNListener() {
        @Override
        public void onCallback(int c, String msg, SsjjFNParams params) {
            code = c;
            result = params;
        }
    };

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        FNConfig.fn_gameId = "1001";
    }

    private void await() throws InterruptedException {
        for (int i = 0; i < 500 && code == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static SsjjFNParams params(String... kv) {
        SsjjFNParams p = new SsjjFNParams();
        for (int i = 0; i < kv.length; i += 2) {
            p.put(kv[i], kv[i + 1]);
        }
        return p;
    }

    private int risk(String uid) throws InterruptedException {
        code = null;
        FNCaptchaProvider.getInstance().riskAssess(app, params("uid", uid), listener);
        await();
        assertEquals(0, (int) code);
        assertEquals("300", result.get("ttl"));
        return Integer.parseInt(result.get("is_risky"));
    }

    @Test
    public void riskRisesWithRepeatedChecks() throws Exception {
        assertEquals(0, risk("alice"));
        risk("alice");
        risk("alice");
        assertEquals(1, risk("alice"));
        assertEquals(0, risk("bob"));

        code = null;
        FNCaptchaProvider.getInstance().riskAssess(app, params(), listener);
        await();
        assertEquals(1, (int) code);
    }

    @Test
    public void secondVerifyTakesAFreshTicketOnce() throws Exception {
        String ticket;
        try (InputStream in = new URL(StandInServer.base() + "/captcha/ticket?uid=carol").openStream()) {
            ticket = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getString("ticket");
        }
        for (int expected : new int[]{0, 1}) {
            code = null;
            FNCaptchaProvider.getInstance().secondVerify(app, params("uid", "carol", "ticket", ticket), listener);
            await();
            assertEquals(expected, (int) code);
        }
    }
}
