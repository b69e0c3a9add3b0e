/*
 * Static entry point that holds the library's shared reporting state: one game-parameter holder
 * and one observer bus, plus calls that forward to TaskUser. init must come first, because it
 * starts the worker thread that every later call queues onto. setGameParam should come before
 * onLine and the report calls, which otherwise only log an error. The user-id, fcm and oaid
 * setters edit the stored map in place, so they change only reports built after them.
 */
package com.fendatro.reporter;

import android.content.Context;

import com.fendatro.reporter.observer.IReportObserver;
import com.fendatro.reporter.util.BusObserver;
import com.fendatro.reporter.util.UrlConfig;

import org.json.JSONObject;

/**
 * 暴露给外部的接口
 */
public class Reporter {

    /**
     * Marked volatile so the worker thread, which reads the holder through getGameParam on each
     * heartbeat, sees a holder set on another thread.
     */
    private static volatile IGameParam gameParam;

    private static BusObserver busObserver = new BusObserver();

    private static DeviceUtil deviceParam;

    public static IGameParam getGameParam() {
        return gameParam;
    }

    public static BusObserver getBusObserver() {
        return busObserver;
    }

    /**
     * The first non-null holder is kept as it is. Later holders are not stored; their maps are
     * merged in with putAll, overwriting matching keys. For example, stored {a:1} and new
     * {a:2,b:3} leave the first holder with {a:2,b:3}.
     */
    public static void setGameParam(IGameParam gParam) {
        if (Reporter.gameParam == null && gParam != null) {
            Reporter.gameParam = gParam;
        } else if (Reporter.gameParam != null && Reporter.gameParam.getGameParams() != null
                && gParam != null && gParam.getGameParams() != null) {
            Reporter.gameParam.getGameParams().putAll(gParam.getGameParams());
        }
    }

    public static void init(Context context, ReportAssemble reportThreadPool, TaskMaker.InitCallback callback) {
        TaskMaker.getInstance().check(context, reportThreadPool, callback);
    }

    /**
     * Valid only after init; before it TaskMaker holds no ReportAssemble, so this call throws
     * NullPointerException.
     */
    public static void reSetUrl(UrlConfig urlConfig) {
        TaskMaker.getInstance().getReportAssemble().reSetUrlConfig(urlConfig);
    }

    public static void onLine() {
        TaskUser.getInstance().onLine(gameParam);
    }

    public static void offLine() {
        TaskUser.getInstance().offLine();
    }

    public static void offCustomMsgLine() {
        TaskUser.getInstance().offCustomMsgLine();
    }

    public static void onAppInfo() {
        TaskUser.getInstance().onAppInfo();
    }

    public static void enableHeartBeat(boolean enable) {
        TaskUser.getInstance().enable(enable);
    }

    public static void customMsgOnline() {
        TaskUser.getInstance().CustomeMsg(gameParam);
    }

    /**
     * Does nothing until a holder with a map exists. Null arguments are stored as null values,
     * which is how the worker's offline handling clears the login identity.
     */
    public static void setUserUniqueId(String afterLoginUserId, String afterLoginUserName) {

        if (gameParam != null && gameParam.getGameParams() != null) {
            gameParam.getGameParams().put("user_id", afterLoginUserId);
            gameParam.getGameParams().put("user_name",afterLoginUserName);
        }
    }

    public static void setFcm(String afterLoginFcm) {

        if (gameParam != null && gameParam.getGameParams() != null) {
            gameParam.getGameParams().put("fcm", afterLoginFcm);
        }
    }

    public static void setOaid(String afterLoginOaid) {

        if (gameParam != null && gameParam.getGameParams() != null) {
            gameParam.getGameParams().put("oaid", afterLoginOaid);
        }
    }

    public static void addBusObserver(IReportObserver observer) {
        busObserver.add(observer);
    }

    /**
     * Only the first extra argument is read, and it must be a JSONObject; any other type throws
     * ClassCastException at the cast. The same rule holds for reportRightNow.
     */
    public static void reportInterval(String click_id, Object... params) {
        JSONObject jsonObject = null;
        if (params != null && params.length != 0) {
            jsonObject = (JSONObject) params[0];
        }
        TaskUser.getInstance().reportInterval(gameParam, click_id, jsonObject);
    }

    public static void reportRightNow(String click_id, Object... params) {
        JSONObject jsonObject = null;
        if (params != null && params.length != 0) {
            jsonObject = (JSONObject) params[0];
        }
        TaskUser.getInstance().reportRightNow(gameParam, click_id, jsonObject);
    }

}
