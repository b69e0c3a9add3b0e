package com.fendatro.sdk.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.fendatro.basecommonlibrary.model.HeartCallbackWraper;
import com.fendatro.sdk.account.custommsg.CustomMsgBus;
import com.fendatro.sdk.utils.RUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.ChannelApi;
import standin.StandInServer;

/** Messages: the heartbeat's message poll fills the list, a message with a page opens it. */
@RunWith(RobolectricTestRunner.class)
public class MsgDialogTest {

    @Test
    public void theMessagesOfThePollAndTheirPage() throws Exception {
        String page = StandInServer.start() + "/msg/gift";
        List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
        mine.add(ChannelApi.map("title", "礼包到账", "content", "请查收", "create_time", "2024-06-01", "url", page));
        Activity activity = Screens.startLoggedIn("msg01", "pw123456");
        // the log server's answer to the message poll, as the heartbeat hands it on
        HeartCallbackWraper poll = new HeartCallbackWraper();
        poll.setType("custom_msg");
        poll.setData(ChannelApi.json("ret", 1, "msg", "ok", "data", ChannelApi.map("custom_red_point", 0,
                "message_list", ChannelApi.map("max_id", 1, "count", 1, "list", mine))));
        CustomMsgBus.build().invoke(poll);

        new MsgDialog().show(activity.getFragmentManager(), "msgDialog");
        ListView list = (ListView) Screens.view(activity, "msgDialog", "fendatro_user_center_lv");
        TextView title = (TextView) list.getAdapter().getView(0, null, list).findViewById(RUtils.addRInfo("id", "fendatro_msg_title"));
        assertEquals("礼包到账", title.getText().toString());

        list.performItemClick(null, 0, 0);
        assertEquals("我的消息", ((TextView) Screens.view(activity, page, "fendatro_tv_top_title")).getText().toString());
        assertEquals(page, shadowOf((android.webkit.WebView) Screens.view(activity, page, "fendatro_webview_notice")).getLastLoadedUrl());
    }
}
