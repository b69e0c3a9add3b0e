package com.fendatro.sdk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.fendatro.sdk.webview.H5Webview;
import com.fendatro.sdk.webview.js.WebJs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.ChannelApi;
import standin.StandInServer;

/** The web dialog's three kinds, and what a page asks of the game through h5And. */
@RunWith(RobolectricTestRunner.class)
public class WebViewDialogTest {

    private static WebViewDialog show(Activity activity, int type, String url) {
        WebViewDialog dialog = new WebViewDialog();
        dialog.Type(type);
        dialog.show(activity.getFragmentManager(), url);
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static Callable<Boolean> sent(final List<Map<String, String>> requests, final String key, final String value) {
        return new Callable<Boolean>() {
            public Boolean call() {
                synchronized (requests) {
                    for (Map<String, String> p : requests) {
                        if (value.equals(p.get(key))) {
                            return true;
                        }
                    }
                }
                return false;
            }
        };
    }

    @Test
    public void messageAgreementAndBorderlessPages() throws Exception {
        Activity activity = Screens.start();
        String base = StandInServer.base();
        String[] titles = {"我的消息", "用户协议"};
        for (int type = 1; type <= 3; type++) {
            String url = base + "/page/" + type;
            show(activity, type, url);
            View bar = Screens.view(activity, url, "fendatro_ll_title");
            assertEquals(url, shadowOf((WebView) Screens.view(activity, url, "fendatro_webview_notice")).getLastLoadedUrl());
            if (type < 3) {
                assertEquals(View.VISIBLE, bar.getVisibility());
                assertEquals(titles[type - 1], ((TextView) Screens.view(activity, url, "fendatro_tv_top_title")).getText().toString());
            } else {
                assertEquals(View.GONE, bar.getVisibility());
                assertNull(Screens.view(activity, url, "fendatro_prl_webview").getBackground());
            }
        }
    }

    @Test
    public void thePageReportsTheRolePaysVerifiesClosesAndSwitchesUser() throws Exception {
        final Activity activity = Screens.startLoggedIn("h5user", "pw123456");
        String url = StandInServer.base() + "/h5/game";
        WebViewDialog dialog = show(activity, 3, url);
        WebJs page = (WebJs) shadowOf((WebView) Screens.view(activity, url, "fendatro_webview_notice")).getJavascriptInterface("h5And");

        page.reportUserInfo("{\"dataType\":3,\"serverID\":\"s9\",\"serverName\":\"九区\",\"roleID\":\"h5role\",\"roleName\":\"剑客\",\"roleLevel\":\"20\"}");
        Screens.waitFor(sent(ChannelApi.roles, "roleID", "h5role"));
        page.pay("{\"price\":600,\"buyNum\":1,\"productId\":\"p60\",\"productName\":\"60钻石\",\"roleId\":\"h5role\",\"serverId\":\"s9\"}");
        Screens.waitFor(sent(ChannelApi.requests, "product_name", "60钻石"));
        page.forceVerify("realname", "onVerify");
        Screens.waitFor(Screens.shown(activity, "AuthenticationNoticeDialogn"));

        page.closeWebWindow();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
        page.switchUser();
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() { return Screens.results.contains("logout 8"); }
        });
    }

    @Test
    public void anH5GameGetsTheDeviceAndTheRealNameResultInItsCallbacks() throws Exception {
        final Activity activity = Screens.startLoggedIn("h5user2", "pw123456");
        final H5Webview game = new H5Webview(activity);
        WebJs page = (WebJs) shadowOf(game).getJavascriptInterface("h5And");
        page.getDeviceInfo("onDevice");
        assertEquals("javascript:onDevice({\"systemversion\":\"15\",\"devicebrand\":\"robolectric\",\"model\":\"robolectric\"})",
                shadowOf(game).getLastLoadedUrl());

        page.forceVerify("realname", "onVerify");
        Screens.click(activity, "AuthenticationNoticeDialogn", "btn_autonym");
        Screens.type(activity, "authenticationDialog", "fendatro_et_authentication", "王五");
        Screens.type(activity, "authenticationDialog", "fendatro_et_input_id", "11010120100101123X");
        Screens.click(activity, "authenticationDialog", "fendatro_btn_submit");
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() { return shadowOf(game).getLastLoadedUrl().startsWith("javascript:onVerify("); }
        });
        assertTrue(shadowOf(game).getLastLoadedUrl().matches("javascript:onVerify\\(\\{\"realname\":1,\"age\":\\d+\\}\\)"));
    }
}
