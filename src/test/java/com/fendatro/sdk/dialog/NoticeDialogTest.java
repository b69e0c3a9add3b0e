package com.fendatro.sdk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.fendatro.sdk.activity.CommonWebActivity;
import com.fendatro.sdk.utils.RUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import standin.ChannelApi;
import standin.StandInServer;

/** Notices from the user centre: the newest one shown, the list with read marks, a read opens the page. */
@RunWith(RobolectricTestRunner.class)
public class NoticeDialogTest {

    private static int titleColour(ListView list, int position) {
        View item = list.getAdapter().getView(position, null, list);
        return ((TextView) item.findViewById(RUtils.addRInfo("id", "fendatro_tv_title"))).getCurrentTextColor();
    }

    @Test
    public void noticesNewestFirstAndAReadOneTurnsGrey() throws Exception {
        String base = StandInServer.start();
        ChannelApi.notices.add(ChannelApi.map("notice_id", "n1", "title", "停服维护", "tdate", "2024-05-01", "URL", base + "/notice/n1"));
        ChannelApi.notices.add(ChannelApi.map("notice_id", "n2", "title", "新版本上线", "tdate", "2024-06-01", "URL", base + "/notice/n2"));
        final Activity activity = Screens.startLoggedIn("reader01", "pw123456");
        new NoticeDialog().show(activity.getFragmentManager(), "noticeDialog");
        final WebView newest = (WebView) Screens.view(activity, "noticeDialog", "fendatro_wv_notice");
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() { return (base(newest) + "").endsWith("/notice/n2"); }
        });

        Screens.click(activity, "noticeDialog", "fendatro_rb_select_history");
        final ListView list = (ListView) Screens.view(activity, "noticeDialog", "listView");
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(0xffff9a17, titleColour(list, 0));

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(base + "/notice/n2", page.getStringExtra("url"));
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() { return titleColour(list, 0) == 0xff616161; }
        });
        assertTrue(ChannelApi.noticeReads.contains("reader01|n2"));
        assertEquals(0xffff9a17, titleColour(list, 1));
    }

    private static String base(WebView webView) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView).getLastLoadedUrl();
    }
}
