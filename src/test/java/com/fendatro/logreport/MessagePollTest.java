package com.fendatro.logreport;

import static org.junit.Assert.assertEquals;

import com.fendatro.demo.eventbus.MsgRedDotEvent;
import com.fendatro.sdk.dialog.MsgDialog;
import com.fendatro.sdk.dialog.Screens;
import com.fendatro.sdk.model.CustomerAndMsgBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import de.greenrobot.event.EventBus;
import standin.ChannelApi;
import standin.ReportApi;

/** The customer-service / message poll: started by login when the game shows messages, red dots and the list. */
@RunWith(RobolectricTestRunner.class)
public class MessagePollTest {
    private final AtomicInteger redDots = new AtomicInteger();

    public void onEvent(MsgRedDotEvent event) {
        redDots.incrementAndGet();
    }

    @Before
    public void setUp() throws Exception {
        Reporters.reset();
        ChannelApi.msgShow = true;
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        ChannelApi.msgShow = false;
        EventBus.getDefault().unregister(this);
    }

    private static int listed() throws Exception {
        Field field = MsgDialog.class.getDeclaredField("messageListBean");
        field.setAccessible(true);
        CustomerAndMsgBean.DataBean.MessageListBean list = (CustomerAndMsgBean.DataBean.MessageListBean) field.get(null);
        return list == null ? 0 : list.getList().size();
    }

    @Test
    public void aNewMessageShowsTheRedDotOnceAndFillsTheList() throws Exception {
        Screens.startLoggedIn("poll01", "pw123456");
        // the first poll brings the welcome message
        Screens.waitFor(() -> redDots.get() == 1 && listed() == 1 && Reporters.settled());
        assertEquals("0", Reporters.sent("/api/index.php", "poll01").get(0).get("max_id"));

        // the next poll, at the interval the server gave, brings nothing new: no red dot
        ShadowSystemClock.advanceBy(Duration.ofSeconds(120));
        Screens.waitFor(() -> Reporters.sent("/api/index.php", "poll01").size() == 2 && Reporters.settled());
        assertEquals("1", Reporters.sent("/api/index.php", "poll01").get(1).get("max_id"));
        Thread.sleep(200);
        assertEquals(1, redDots.get());

        ReportApi.messages.get("poll01").add(ChannelApi.map("title", "活动", "content", "新活动开始", "create_time", "1", "url", ""));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(120));
        Screens.waitFor(() -> redDots.get() == 2 && listed() == 2);
    }
}
