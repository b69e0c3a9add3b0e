package com.fendatro.sdk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.fendatro.PayParams;
import com.fendatro.SDK;
import com.fendatro.sdk.API;
import com.fendatro.sdk.activity.WebReActivity;
import com.fendatro.sdk.sql.utils.OrderDbUtils;
import com.fendatro.sdk.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Map;

import standin.ChannelApi;
import standin.ReportApi;

/** The game's pay call, API.pay as the FN adapter makes it, through the pay dialog to the game's result. */
@RunWith(RobolectricTestRunner.class)
public class PayDialogTest {
    private ActivityController<Activity> game;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        Screens.startLoggedIn("payer", "pw1");
        game = Robolectric.buildActivity(Activity.class).setup();
        activity = game.get();
    }

    @After
    public void tearDown() {
        // a dialog left open would still take the next test's pay results
        android.app.Fragment dialog = activity.getFragmentManager().findFragmentByTag("payDialog");
        if (dialog != null) {
            ((PayDialog) dialog).dismissAllowingStateLoss();
            shadowOf(Looper.getMainLooper()).idle();
        }
        ChannelApi.paid = false;
        PayTask.paid = false;
        Constants.ISWEBPAY = false;
    }

    /** API.pay with the product as the FN adapter fills it in; answers the order once the dialog shows. */
    private PayParams pay() throws Exception {
        PayParams params = new PayParams();
        params.setBuyNum(1);
        params.setCoinNum(100);
        params.setPrice(6);
        params.setProductId("gem60");
        params.setProductName("60 gems");
        params.setRoleId("r1");
        params.setServerId("s1");
        API.getInstance().pay(activity, params);
        Screens.waitFor(Screens.shown(activity, "payDialog"));
        return params;
    }

    /** The Payquery requests of the order. */
    private int queries(String orderId) {
        int n = 0;
        synchronized (ChannelApi.requests) {
            for (Map<String, String> p : ChannelApi.requests) {
                n += "Payquery".equals(p.get("op")) && orderId.equals(p.get("oi")) ? 1 : 0;
            }
        }
        return n;
    }

    private Intent started() throws Exception {
        Screens.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The player leaves for the web pay page, which closes itself, and comes back to the game. */
    private void webPayAndBack() throws Exception {
        Screens.click(activity, "payDialog", "fendatro_tv_pay_web");
        Intent page = started();
        game.pause();
        Robolectric.buildActivity(WebReActivity.class, page).setup().get().finish();
        game.resume();
    }

    @Test
    public void theDialogShowsTheProductAndTheMethodsAndEachMethodGoesDownItsPath() throws Exception {
        PayParams params = pay();
        assertEquals("60 gems", ((TextView) Screens.view(activity, "payDialog", "fendatro_tv_pay_product")).getText().toString());
        assertEquals("6元", ((TextView) Screens.view(activity, "payDialog", "fendatro_tv_pay_price")).getText().toString());
        for (String type : PayDialog.PAY_TYPES) {
            assertEquals(type, View.VISIBLE, Screens.view(activity, "payDialog", "fendatro_tv_pay_" + type).getVisibility());
        }

        Screens.click(activity, "payDialog", "fendatro_tv_pay_web");
        Intent page = started();
        assertEquals(WebReActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("pay_url").contains(params.getOrderID()));

        // the Alipay cashier answers that the player left it unpaid
        Screens.click(activity, "payDialog", "fendatro_tv_pay_alipay");
        Screens.waitFor(() -> Screens.results.contains("pay 33"));

        // SwiftPass WeChat H5: the order is queried when the player is back in the game
        Screens.click(activity, "payDialog", "fendatro_tv_pay_wx");
        Screens.waitFor(() -> Constants.ISWEBPAY);
        game.pause().resume();
        Screens.waitFor(() -> Screens.results.contains("pay 11"));
        Screens.click(activity, "payFailDialog", "fendatro_tv_pay_fail_think");

        // QR: the code page shows and the order is polled
        int asked = queries(params.getOrderID());
        Screens.click(activity, "payDialog", "fendatro_tv_pay_sm");
        Screens.waitFor(() -> queries(params.getOrderID()) > asked);
        assertEquals(View.VISIBLE, Screens.view(activity, "payDialog", "fendatro_wv_pay_sm").getVisibility());
        Screens.click(activity, "payDialog", "fendatro_iv_close_dia");
    }

    @Test
    public void theMethodsAreThoseThePlatformAllowsAndTheZfbDialogPutsAlipayFirst() throws Exception {
        PayParams params = new PayParams();
        params.setProductName("p");
        PayDialogZFB.payDiaShow(activity, "web,alipay", params, "9折");
        Screens.waitFor(Screens.shown(activity, "payDialog"));
        for (String type : PayDialog.PAY_TYPES) {
            boolean allowed = type.equals("web") || type.equals("alipay");
            assertEquals(type, allowed ? View.VISIBLE : View.GONE, Screens.view(activity, "payDialog", "fendatro_tv_pay_" + type).getVisibility());
        }
        View alipay = Screens.view(activity, "payDialog", "fendatro_tv_pay_alipay");
        assertEquals(0, ((android.view.ViewGroup) alipay.getParent()).indexOfChild(alipay));
        assertEquals("折扣：9折", ((TextView) Screens.view(activity, "payDialog", "fendatro_tv_pay_discount")).getText().toString());
    }

    @Test
    public void unpaidShowsPayFailAnswers11AndKeepsTheOrderThenCloseAnswers33() throws Exception {
        PayParams params = pay();
        webPayAndBack();
        Screens.waitFor(() -> Screens.results.contains("pay 11"));
        assertTrue(Screens.shown(activity, "payFailDialog").call());
        assertNotNull(OrderDbUtils.getDefault().queryFirstOrderInfoByOrderId(SDK.getInstance().getApplication(), params.getOrderID(), 0));

        Screens.click(activity, "payFailDialog", "fendatro_tv_pay_fail_think");
        Screens.click(activity, "payDialog", "fendatro_iv_close_dia");
        assertEquals("pay 33", Screens.results.get(Screens.results.size() - 1));
        assertFalse(Screens.shown(activity, "payDialog").call());
    }

    @Test
    public void paidAnswers10ReportsThePayAndClosesTheDialog() throws Exception {
        ChannelApi.paid = true;
        PayTask.paid = true;
        PayParams params = pay();
        Screens.click(activity, "payDialog", "fendatro_tv_pay_alipay");
        Screens.waitFor(() -> Screens.results.contains("pay 10"));
        assertFalse(Screens.shown(activity, "payDialog").call());
        Screens.waitFor(() -> {
            synchronized (ReportApi.requests) {
                for (Map<String, String> p : ReportApi.requests) {
                    if (params.getOrderID().equals(p.get("order_id"))) {
                        return true;
                    }
                }
            }
            return false;
        });
    }

    @Test
    public void theFailedOrderIsAskedAgainAtItsIntervalAndStopsAfterItsTries() throws Exception {
        PayParams params = pay();
        webPayAndBack();
        Screens.waitFor(() -> Screens.results.contains("pay 11"));
        int asked = queries(params.getOrderID());
        for (int i = 1; i <= 5; i++) {
            int expected = asked + i;
            Screens.waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                return queries(params.getOrderID()) == expected;
            });
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(asked + 5, queries(params.getOrderID()));
        assertNull(OrderDbUtils.getDefault().queryFirstOrderInfoByOrderId(SDK.getInstance().getApplication(), params.getOrderID(), 0));
    }

    @Test
    public void aPaidAnswerOfTheReCheckAnswers10AndRemovesTheOrder() throws Exception {
        PayParams params = pay();
        webPayAndBack();
        Screens.waitFor(() -> Screens.results.contains("pay 11"));
        ChannelApi.paid = true;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        Screens.waitFor(() -> OrderDbUtils.getDefault().queryFirstOrderInfoByOrderId(SDK.getInstance().getApplication(), params.getOrderID(), 0) == null);
        Screens.waitFor(() -> Screens.results.contains("pay 10"));
    }
}
