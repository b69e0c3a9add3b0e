package com.fendatro.logreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.fendatro.SDK;
import com.fendatro.reporter.db.DbFactroy;
import com.fendatro.reporter.db.ReportDao;
import com.fendatro.sdk.dialog.Screens;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import standin.ChannelApi;
import standin.StandInServer;

/** Event tracking: the screens' step codes are stored, sent in a batch, and deleted once the server has them. */
@RunWith(RobolectricTestRunner.class)
public class EventTraceTest {

    @Before
    public void setUp() throws Exception {
        Reporters.reset();
    }

    private static ReportDao rows() {
        return (ReportDao) DbFactroy.getInstance().getDao(SDK.getInstance().getApplication(), ReportDao.class);
    }

    /** The events of the user's batch. */
    private static JSONArray batch(String user, int index) throws Exception {
        List<Map<String, String>> sent = Reporters.sent("/sdk/event_trace", user);
        return new JSONArray(sent.get(index).get("data"));
    }

    @Test
    public void stepsAreSentInABatchAndDeletedOnceTaken() throws Exception {
        Screens.startLoggedIn("trace01", "pw123456");
        // the login view's tap is step 90
        Screens.waitFor(() -> rows().query(new String[]{"0", "20"}).size() == 1);
        LogReportUtils.getDefault().onReportInterval("100", new JSONObject().put("from", "test"));
        Screens.waitFor(() -> rows().query(new String[]{"0", "20"}).size() == 2 && Reporters.settled());
        assertEquals(0, Reporters.sent("/sdk/event_trace", "trace01").size());

        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        Screens.waitFor(() -> rows().query(new String[]{"0", "20"}).isEmpty());
        JSONArray events = batch("trace01", 0);
        assertEquals(2, events.length());
        assertEquals("90", events.getJSONObject(0).getString("click_id"));
        assertEquals("false", events.getJSONObject(0).getString("is_right_now"));
        assertEquals("100", events.getJSONObject(1).getString("click_id"));
        assertEquals(ChannelApi.uids.get("trace01"), events.getJSONObject(1).getString("user_id"));
        assertEquals("{\"from\":\"test\"}", events.getJSONObject(1).getString("additional_parameters"));

        LogReportUtils.getDefault().onReportRightNow("110");
        Screens.waitFor(() -> Reporters.sent("/sdk/event_trace", "trace01").size() == 2);
        JSONObject now = batch("trace01", 1).getJSONObject(0);
        assertEquals("110", now.getString("click_id"));
        assertEquals("true", now.getString("is_right_now"));
        assertFalse(now.has("additional_parameters"));
        Screens.waitFor(() -> rows().query(new String[]{"1", "20"}).isEmpty());
    }

    @Test
    public void stepsTheServerDidNotTakeAreKeptAndSentLater() throws Exception {
        Screens.startLoggedIn("trace02", "pw123456");
        String base = StandInServer.base();
        System.setProperty("fendatro.base.url", "http://127.0.0.1:9");
        try {
            LogReportUtils.getDefault().onReportRightNow("120");
            // not taken: the row waits for the next batch, with the login view's tap
            Screens.waitFor(() -> rows().query(new String[]{"0", "20"}).size() == 2 && Reporters.settled());
        } finally {
            System.setProperty("fendatro.base.url", base);
        }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        Screens.waitFor(() -> rows().query(new String[]{"0", "20"}).isEmpty());
        assertEquals(2, batch("trace02", 0).length());
    }
}
