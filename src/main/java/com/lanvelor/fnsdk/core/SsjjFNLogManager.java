package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.lanvelor.fnsdk.core.device.FNDeviceId;
import com.lanvelor.fnsdk.core.entity.SsjjFNParameters;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.listener.SsjjFNOrderListener;
import com.lanvelor.fnsdk.lang.SsjjFNLang;
import com.lanvelor.fnsdk.platform.FNConfig;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The FN log and order client. Each log call posts one event, with the common parameters, to the FN
 * log server (setting fnsdk.url.log) on a worker thread; every answer carries the server's time in
 * seconds, which getServerTime then follows. getOrderId asks the same server for an order id.
 */
public class SsjjFNLogManager {
    /** The platform id as configured, before any mapping; logAppOpen takes it from FNConfig. */
    public static String fnPlatId = "";

    private static SsjjFNLogManager instance;

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private Context mContext;
    private String mDid = "";
    /** The server's time, in seconds, at its last answer; 0 before the first. */
    private long eventTime;
    /** Server time less local time, in seconds. */
    private long mTimeOffset;

    public static synchronized SsjjFNLogManager getInstance() {
        if (instance == null) {
            instance = new SsjjFNLogManager();
        }
        return instance;
    }

    private static String url(String path) {
        return SsjjFNLang.concat(System.getProperty("fnsdk.url.log", "http://fnsdk.example/"), path);
    }

    public Map<String, String> fillCommonAll() {
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("fngid", FNConfig.fn_gameId);
        map.put("fnpid", FNConfig.fn_platformId);
        map.put("fnpidraw", fnPlatId);
        map.put("did", mDid);
        map.put("channel", getChannel());
        map.put("pkg", mContext == null ? "" : mContext.getPackageName());
        map.put("os", "android");
        map.put("device", FNInfo.getDeviceName());
        return map;
    }

    public boolean isSyMj() {
        return false;
    }

    public String getChannel() {
        return FNConfig.fn_platformTag;
    }

    public String getSyChannel() {
        return FNConfig.fn_platformTag;
    }

    /** The device id, known once logAppOpen has run. */
    public String getmDid() {
        return mDid;
    }

    /** The server's time now, in seconds, or 0 while the log server has not answered yet. */
    public long getServerTime() {
        return eventTime == 0 ? 0 : System.currentTimeMillis() / 1000 + mTimeOffset;
    }

    public void logAppOpen(Activity activity) {
        mContext = activity.getApplicationContext();
        fnPlatId = FNConfig.fn_platformId;
        mDid = FNDeviceId.get(mContext);
        log("app_open");
    }

    public void logBeforeLogin() {
        log("before_login");
    }

    public void logCreateRole(String roleName, String uid, String serverId) {
        log("create_role", "role_name", roleName, "uid", uid, "server_id", serverId);
    }

    public void logLoginFinish(String uid) {
        log("login_finish", "uid", uid);
    }

    public void logRoleLevel(String roleLevel, String uid, String serverId) {
        log("role_level", "role_level", roleLevel, "uid", uid, "server_id", serverId);
    }

    public void logSelectServer(String roleLevel, String uid, String serverName, String serverId) {
        log("select_server", "role_level", roleLevel, "uid", uid, "server_name", serverName, "server_id", serverId);
    }

    private void log(String event, String... values) {
        final SsjjFNParameters params = common();
        params.add("event", event);
        for (int i = 0; i + 1 < values.length; i += 2) {
            params.add(values[i], values[i + 1]);
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    request("sdk/api/log.php", params);
                } catch (Exception e) {
                    LogUtil.e("log " + params.get("event") + " failed: " + e.getMessage());
                }
            }
        });
    }

    /**
     * Asks the FN server for an order id for the product; ext is the game's JSON text (its "callback").
     * The answer comes on a worker thread.
     */
    public void getOrderId(SsjjFNProduct product, String ext, final SsjjFNOrderListener listener) {
        final SsjjFNParameters params = common();
        params.add("product_id", product.productId);
        params.add("product_name", product.productName);
        params.add("price", product.price);
        params.add("uid", product.uid);
        params.add("server_id", product.serverId);
        params.add("role_id", product.roleId);
        params.add("role_name", product.roleName);
        params.add("level", product.level);
        params.add("ext", ext);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = request("sdk/api/order.php", params);
                    if (json.optInt("code", -1) != 0) {
                        throw new SsjjFNException(json.optString("msg", "order failed"));
                    }
                    Bundle values = new Bundle();
                    values.putString("orderId", json.getJSONObject("data").getString("order_id"));
                    listener.onCompleted(values);
                } catch (SsjjFNException e) {
                    listener.onException(e);
                } catch (Exception e) {
                    listener.onException(new SsjjFNException(e.toString()));
                }
            }
        });
    }

    private SsjjFNParameters common() {
        SsjjFNParameters params = new SsjjFNParameters();
        params.add(fillCommonAll());
        params.add("ts", System.currentTimeMillis() / 1000 + "");
        return params;
    }

    private JSONObject request(String path, SsjjFNParameters params) throws Exception {
        JSONObject json = new JSONObject(SsjjFNUtility.openUrl(mContext, url(path), "POST", params));
        long time = json.optLong("time", 0);
        if (time > 0) {
            eventTime = time;
            mTimeOffset = time - System.currentTimeMillis() / 1000;
        }
        return json;
    }
}
