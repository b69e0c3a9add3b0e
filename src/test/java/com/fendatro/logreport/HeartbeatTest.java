package com.fendatro.logreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.fendatro.sdk.API;
import com.fendatro.sdk.dialog.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Map;

import standin.ChannelApi;

/** The online heartbeat: started by login, at its interval, the real-name notice, stopped by the server or logout. */
@RunWith(RobolectricTestRunner.class)
public class HeartbeatTest {

    @Before
    public void setUp() throws Exception {
        Reporters.reset();
    }

    private static void beats(final String user, final int count) throws Exception {
        Screens.waitFor(() -> Reporters.sent("/sdk/heart", user).size() == count && Reporters.settled());
        // the answer is handled on the main thread
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theHeartBeatsAfterLoginAndAsksForTheRealNameAfterTheTrial() throws Exception {
        Activity activity = Screens.startLoggedIn("heart01", "pw123456");
        beats("heart01", 1);
        Map<String, String> beat = Reporters.sent("/sdk/heart", "heart01").get(0);
        assertEquals("1001", beat.get("appid"));
        assertEquals(ChannelApi.uids.get("heart01"), beat.get("user_id"));
        assertEquals("1", beat.get("fcm"));
        assertEquals("60000", beat.get("hSec"));
        assertNotNull(beat.get("uuid"));
        assertNotNull(beat.get("hToken"));
        assertNull("the signing key stays on the device", beat.get("app_key"));
        assertFalse(Screens.shown(activity, "authenticationNoticeDialogn").call());

        ShadowSystemClock.advanceBy(Duration.ofSeconds(60));
        beats("heart01", 2);
        assertEquals(beat.get("hToken"), Reporters.sent("/sdk/heart", "heart01").get(1).get("hToken"));
        Screens.waitFor(Screens.shown(activity, "authenticationNoticeDialogn"));

        API.getInstance().logout(activity);
        Screens.waitFor(() -> Screens.results.contains("logout 8"));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(120));
        Thread.sleep(300);
        assertEquals(2, Reporters.sent("/sdk/heart", "heart01").size());
    }

    @Test
    public void aMinorsHeartKeepsBeatingAndItsNoticeLogsOut() throws Exception {
        ChannelApi.realNames.put("heart03", "110101" + LocalDate.now().minusYears(12).format(DateTimeFormatter.BASIC_ISO_DATE) + "1234");
        Activity activity = Screens.startLoggedIn("heart03", "pw123456");
        beats("heart03", 1);
        assertEquals("1", Reporters.sent("/sdk/heart", "heart03").get(0).get("fcm"));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(60));
        beats("heart03", 2);
        Screens.waitFor(Screens.shown(activity, "authenticationNoticeDialogn"));
        Screens.click(activity, "authenticationNoticeDialogn", "btn_submit_logout");
        assertTrue(Screens.results.contains("logout 8"));
    }

    @Test
    public void aRealNamedAccountsHeartIsStoppedByTheServer() throws Exception {
        ChannelApi.realNames.put("heart02", "110101199001011234");
        Screens.startLoggedIn("heart02", "pw123456");
        beats("heart02", 1);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(60));
        Thread.sleep(300);
        assertEquals(1, Reporters.sent("/sdk/heart", "heart02").size());
    }
}
