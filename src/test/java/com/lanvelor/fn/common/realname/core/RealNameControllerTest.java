package com.lanvelor.fn.common.realname.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lanvelor.fn.common.realname.RealNameManager;
import com.lanvelor.fn.common.realname.core.auth.AuthResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The game (or the FN SDK) hands the module its data provider and config, then asks it. */
@RunWith(RobolectricTestRunner.class)
public class RealNameControllerTest {
    static final String TIPS;
    static {
        StringBuilder tips = new StringBuilder();
        for (int i = 0; i <= 12; i++) {
            tips.append(i == 0 ? "" : ",").append("\"tip").append(i).append("\":\"server%20tip%20").append(i).append("\"");
        }
        TIPS = "\"tip_message\":{" + tips + "}";
    }
    /** A login_init reply of the FN kind (type 0). */
    public static final String CONFIG0 = "{\"initialization\":2,\"recharge_realname\":{\"type\":1,\"limit_config\":\"8:50|16:100\"},"
            + "\"anti_addiction_status\":1,\"ban_time\":\"08:00|22:00\",\"game_time\":3600,\"visitor_duration\":\"1.5\","
            + "\"visitor_gap\":\"15\",\"server_time\":1700000000,\"record_gap_time\":300," + TIPS + ","
            + "\"realname_award\":{\"status\":\"1\",\"award_tips\":\"实名送礼包\",\"receive_tips\":\"去领取\"},"
            + "\"realname\":{\"eg_idcard\":\"110101199001011234\"},\"regard_visitor\":1,\"guide_tip_open\":1,"
            + "\"is_heartbeat\":1,\"heartbeat_gap\":60}";

    private Application app;
    private RealNameController controller;
    private final String[] result = new String[1];

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        controller = RealNameController.getInstance();
    }

    <T> Callback2<T> into(final Object[] out) {
        return new Callback2<T>() {
            public void onSuccess(T data) { out[0] = data; }
            public void onFailure(String error) { out[0] = "failed: " + error; }
            public void onComplete() { }
        };
    }

    @Test
    public void fnConfigLoadsFromTheCacheThenFromTheServer() {
        RealNameServer server = new RealNameServer(CONFIG0);
        RealNameManager.getInstance().init(app, 0, CONFIG0.replace("\"initialization\":2", "\"initialization\":0"), server);
        assertFalse(controller.isRealNameEnabled());

        Object[] out = new Object[1];
        controller.init(app, into(out));
        assertEquals(controller.getConfig(), out[0]);
        assertTrue(controller.isRealNameEnabled());
        assertTrue(controller.isChargeRealName());
        assertTrue(controller.isAntiAddiction());
        assertTrue(controller.isLimitEnabled());
        assertEquals(60, controller.getHeartbeatGap());
        assertEquals("server tip 3", controller.getTip(3));
        RealNameBase config = controller.getConfig();
        assertEquals(2, config.ranges.size());
        assertEquals(16, config.ranges.get(1).age);
        assertEquals(100, config.ranges.get(1).money);
        assertEquals(3600, config.timeLimit.gameTime);
        assertEquals(1.5, config.timeLimit.visitorDuration, 0.001);
        assertEquals("110101199001011234", config.testIdCard.idCard);
        assertTrue(RealNameManager.getInstance().isShowAwardTips());
    }

    @Test
    public void platformConfigAndItsFailures() {
        RealNameServer server = new RealNameServer("{\"is_realname\":1,\"is_force\":0,\"is_anti_addiction\":1,"
                + "\"game_time\":5400,\"heartbeat_gap\":90}");
        assertEquals(180, controller.getHeartbeatGap());
        assertEquals(RealNameBase.defaultTips[7], controller.getTip(7));

        RealNameManager.getInstance().init(app, 1, null, server);
        Object[] out = new Object[1];
        controller.init(app, into(out));
        assertTrue(controller.isRealNameEnabled());
        assertEquals(1, controller.getConfig().antiAddictionType);
        assertTrue(controller.isAntiAddiction());
        assertEquals(90, controller.getHeartbeatGap());
        assertEquals(RealNameBase.defaultTips[7], controller.getTip(7));

        server.config = "{\"tip_message\":{\"tip0\":\"only one\"}}";
        controller.init(app, into(out));
        assertEquals("failed: 获取数据解析失败", out[0]);
    }

    @Test
    public void examineTellsMinorsFromAdultsAndIsKept() {
        RealNameServer server = new RealNameServer(CONFIG0);
        RealNameManager.getInstance().init(app, 0, CONFIG0, server);
        Object[] out = new Object[1];
        controller.examine(app, into(out));
        assertEquals(5, controller.getExamineInfo().code);
        assertFalse(controller.isMinor() || controller.isAdult());

        server.idCard = RealNameServer.idOfAge(15);
        controller.examine(app, into(out));
        assertEquals(controller.getExamineInfo(), out[0]);
        assertEquals(4, controller.getExamineInfo().code);
        assertEquals(15, controller.getExamineInfo().age);
        assertTrue(controller.isMinor());
        assertFalse(controller.isAdult());

        new RealNameServer(CONFIG0); // the game starts again: the last answer stands until it asks anew
        RealNameManager.getInstance().init(app, 0, CONFIG0, server);
        assertTrue(controller.isMinor());
    }

    @Test
    public void preAuthorisationIsKeptUntilTheCheckEnds() {
        RealNameServer server = new RealNameServer(CONFIG0);
        RealNameManager.getInstance().init(app, 0, CONFIG0, server);
        server.preAuth = true;
        Object[] out = new Object[1];
        controller.authenticate(app, "张三", RealNameServer.idOfAge(30), into(out));
        assertEquals(2, ((AuthResult) out[0]).status);
        assertTrue(controller.isPreAuthing());
        RealNameManager.getInstance().init(app, 0, CONFIG0, server);
        assertTrue(controller.isPreAuthing());

        server.preAuth = false;
        controller.authenticate(app, "张三", RealNameServer.idOfAge(30), into(out));
        assertFalse(controller.isPreAuthing());
        RealNameManager.getInstance().init(app, 0, CONFIG0, server);
        assertFalse(controller.isPreAuthing());

        controller.authenticate(app, "张三", "12345", into(out));
        assertEquals(0, ((AuthResult) out[0]).status);
    }

    @Test
    public void payGateAllowsAndRefusesAmounts() {
        RealNameServer server = new RealNameServer(CONFIG0);
        RealNameManager.getInstance().init(app, 0, null, server);
        Object[] out = new Object[1];
        controller.getChargeStatus(app, into(out));
        assertEquals(2, out[0]);
        assertTrue(server.calls.contains("login_init"));

        server.idCard = RealNameServer.idOfAge(15);
        controller.checkCharge(app, 30, into(out));
        RealNameBase.AntiAddictionInfo info = (RealNameBase.AntiAddictionInfo) out[0];
        assertEquals(1, info.status);
        controller.checkCharge(app, 100, into(out));
        info = (RealNameBase.AntiAddictionInfo) out[0];
        assertEquals(0, info.status);
        assertEquals(50, info.playable);
        assertEquals(10, info.modifyType);
    }
}
