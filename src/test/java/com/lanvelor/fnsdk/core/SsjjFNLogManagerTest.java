package com.lanvelor.fnsdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.listener.SsjjFNOrderListener;
import com.lanvelor.fnsdk.platform.FNConfig;
import com.lanvelor.fnsdk.platform.FNConfigFendaTro;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.FnApi;
import standin.StandInServer;

/** The FN log and order client against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SsjjFNLogManagerTest {
    private final BlockingQueue<Object> results = new ArrayBlockingQueue<Object>(4);
    private final SsjjFNOrderListener listener = new SsjjFNOrderListener() {
        @Override
        public void onCompleted(Bundle values) {
            results.add(values);
        }

        @Override
        public void onException(SsjjFNException e) {
            results.add(e);
        }
    };

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        FNConfig.fn_gameId = FNConfigFendaTro.fn_gameId;
        FNConfig.fn_platformId = FNConfigFendaTro.fn_platformId;
    }

    private SsjjFNProduct product(String uid) {
        SsjjFNProduct p = new SsjjFNProduct();
        p.productId = "gem60";
        p.productName = "60 gems";
        p.price = "6";
        p.uid = uid;
        p.serverId = "7";
        p.roleId = "r1";
        p.level = "12";
        return p;
    }

    @Test
    public void orderIdComesFromTheServer() throws Exception {
        SsjjFNLogManager.getInstance().getOrderId(product("u1"), "{\"callback\":\"c__abcs__7u__u1\"}", listener);
        Object result = results.poll(5, TimeUnit.SECONDS);
        assertTrue(String.valueOf(result), result instanceof Bundle);
        String orderId = ((Bundle) result).getString("orderId");
        assertTrue(orderId, orderId.startsWith(FNConfig.fn_platformId));
        assertTrue(orderId, orderId.indexOf('_') < 0);
    }

    @Test
    public void refusedOrderGivesTheServersReason() throws Exception {
        SsjjFNLogManager.getInstance().getOrderId(product(""), "{}", listener);
        Object result = results.poll(5, TimeUnit.SECONDS);
        assertTrue(String.valueOf(result), result instanceof SsjjFNException);
        assertEquals("uid is empty", ((SsjjFNException) result).getMessage());
    }

    @Test
    public void logEventsCarryTheCommonValuesAndSetTheServerTime() throws Exception {
        SsjjFNLogManager log = SsjjFNLogManager.getInstance();
        log.logAppOpen(Robolectric.setupActivity(Activity.class));
        log.logSelectServer("3", "u9", "S One", "11");
        Map<String, String> event = null;
        for (int i = 0; i < 3000 && event == null; i++) {
            Thread.sleep(10);
            synchronized (FnApi.logs) {
                for (Map<String, String> e : FnApi.logs) {
                    if ("select_server".equals(e.get("event")) && "u9".equals(e.get("uid"))) {
                        event = e;
                    }
                }
            }
        }
        assertNotNull(event);
        assertEquals("S One", event.get("server_name"));
        assertEquals(FNConfigFendaTro.fn_platformId, event.get("fnpidraw"));
        assertEquals(FNConfig.fn_gameId, event.get("fngid"));
        assertTrue(Math.abs(log.getServerTime() - System.currentTimeMillis() / 1000) < 5);
    }
}
