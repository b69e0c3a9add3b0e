package com.fendatro.sdk.utils.phoneverify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.fendatro.sdk.dialog.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.ChannelApi;

/** One-click phone login: the carrier's answer, then do=oneClickLogin for its token. */
@RunWith(RobolectricTestRunner.class)
public class PhoneCheckUtilTest {
    private final List<PhoneVerifyResp> failures = new ArrayList<PhoneVerifyResp>();

    /** The one-click login screen's part: verify a token with the server, keep a failure to tell the user. */
    private PhoneCheckUtil.VerifyAPICallback screen(final Activity activity) {
        return new PhoneCheckUtil.VerifyAPICallback() {
            public void onSuccess(PhoneVerifyResp resp) {
                VerifyModel.verify(activity, resp);
            }

            public void onFail(PhoneVerifyResp resp) {
                failures.add(resp);
            }
        };
    }

    private static int oneClickLogins() {
        int n = 0;
        synchronized (ChannelApi.requests) {
            for (Map<String, String> p : ChannelApi.requests) {
                n += "oneClickLogin".equals(p.get("do")) ? 1 : 0;
            }
        }
        return n;
    }

    @After
    public void tearDown() {
        AuthnHelper.token = null;
    }

    @Test
    public void withNoNumberTheUserIsToldAndNothingLogsIn() throws Exception {
        Activity activity = Screens.start();
        int before = oneClickLogins();
        PhoneCheckUtil.getInstance().init(activity, screen(activity));
        PhoneCheckUtil.getInstance().login();

        assertEquals(1, failures.size());
        assertTrue(failures.get(0).isShowToast());
        assertEquals(200010, failures.get(0).getJsonObject().getInt("resultCode"));
        Thread.sleep(200);
        assertEquals(before, oneClickLogins());
        assertTrue(Screens.results.contains("init 1") && Screens.results.size() == 1);
    }

    @Test
    public void theCarriersTokenLogsInItsAccount() throws Exception {
        AuthnHelper.token = "carrier-token-1";
        Activity activity = Screens.start();
        PhoneCheckUtil.getInstance().init(activity, screen(activity));
        PhoneCheckUtil.getInstance().login();

        final String uname = "m" + ChannelApi.md5("carrier-token-1").substring(0, 10);
        Screens.waitFor(() -> Screens.results.contains("login " + uname));
        assertTrue(failures.isEmpty());
    }
}
