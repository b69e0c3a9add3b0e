/*
 * Turns facade calls into messages for the ThreadWorker owned by TaskMaker. Event reports copy the
 * shared game map and add click fields, and the heartbeat and custom/msg starts send a plain copy
 * of the map. The stop and app-info calls send no payload. Because each queued message carries a
 * copy, later edits through Reporter's setters do not change reports already queued. Every method
 * reaches the worker through TaskMaker, so all of them depend on init having run.
 */
package com.fendatro.reporter;

import com.fendatro.reporter.async.ThreadWorker;
import com.fendatro.reporter.constant.ReporterConstant;
import com.fendatro.reporter.util.Logger;

import java.util.HashMap;

import org.json.JSONObject;

public class TaskUser {

    private static TaskUser instance;

    public static TaskUser getInstance() {
        if (instance == null) {
            instance = new TaskUser();
        }
        return instance;
    }


    /**
     * The event is the game map plus click_id, click_time and, when given, the JSON as text. For
     * example, {uuid:u1} with click_id "login" and {"lv":3} becomes {uuid:u1, click_id:login,
     * click_time:<now>, additional_parameters:{"lv":3}}. It is queued as MSG_RIGHT_NOW, which the
     * worker hands to a SinglePushTask.
     */
    public void reportRightNow(IGameParam gParam,String click_id, JSONObject additional_parameters) {
        if (gParam != null) {
            HashMap<String, String> temp = gParam.getGameParams() == null ? null : (HashMap<String, String>) gParam.getGameParams().clone();
            if (temp != null) {
                temp.put("click_id", click_id);
                temp.put("click_time", ReportActionParams.Value.getCurrentTime() + "");
                if (additional_parameters != null) {
                    temp.put("additional_parameters", additional_parameters.toString());
                }
                TaskMaker.getInstance().getThreadWork().deliverMessage(ThreadWorker.MessageType.MSG_RIGHT_NOW, temp);
                return;
            }
        }
        Logger.e("reportInterval , IGameParam is null");
    }

    /**
     * 上报事件
     */
    public void reportInterval(IGameParam gParam,String click_id, JSONObject additional_parameters) {
        if (gParam != null) {
            HashMap<String, String> temp = gParam.getGameParams() == null ? null : (HashMap<String, String>) gParam.getGameParams().clone();
            if (temp != null) {
                temp.put("click_id", click_id);
                temp.put("click_time", ReportActionParams.Value.getCurrentTime() + "");
                if (additional_parameters != null) {
                    temp.put("additional_parameters", additional_parameters.toString());
                }
                TaskMaker.getInstance().getThreadWork().deliverMessage(ThreadWorker.MessageType.MSG_INTERVAL, temp);
                return;
            }
        }
        Logger.e("reportInterval , IGameParam is null");
    }

    /**
     * 开始心跳
     */
    public void onLine(IGameParam gParam) {
        if (gParam != null) {
            HashMap<String, String> temp = gParam.getGameParams();
            if (temp != null) {
                HashMap<String, String> params = (HashMap<String, String>) temp.clone();
                TaskMaker.getInstance().getThreadWork().deliverMessage(ThreadWorker.MessageType.MSG_ONLINE, params);
                return;
            }
        }
        Logger.e("GameParams are null");
    }

    /**
     * 结束心跳
     */
    public void offLine() {
        TaskMaker.getInstance().getThreadWork().deliverMessage(ThreadWorker.MessageType.MSG_OFFLINE, null);
    }

    /**
     * 结束custom心跳
     */
    public void offCustomMsgLine() {
        // The flag is set on the calling thread, before the worker handles the stop message.
        ReporterConstant.isCurrentLifeFirstMax_id = true;
        TaskMaker.getInstance().getThreadWork().deliverMessage(ThreadWorker.MessageType.MSG_CUSTOMERANDMSG_OFFLINE, null);
    }

    /**
     * 上报游戏和手机基础信息
     */
    public void onAppInfo() {
        // The delay from getAppsInfoAfterLoginTime is in milliseconds. The message is handled once
        // and is not rescheduled.
        TaskMaker.getInstance().getThreadWork().deliverMessageDelay(ThreadWorker.MessageType.MSG_APPINFO_INTERVAL, null,
                TaskMaker.getInstance().getReportAssemble().getAppsInfoAfterLoginTime());
    }

    public void enable(boolean enable) {
        TaskMaker.getInstance().getThreadWork().enable(enable);
    }

    /**
     * Sends the game map on its own, without click_id or click_time, as MSG_INTERVAL.
     */
    public void report_interval(IGameParam gParam) {
        if (gParam != null) {
            HashMap<String, String> temp = gParam.getGameParams();
            if (temp != null) {
                HashMap<String, String> params = (HashMap<String, String>) temp.clone();
                TaskMaker.getInstance().getThreadWork().deliverMessage(ThreadWorker.MessageType.MSG_INTERVAL, params);
                return;
            }
        }
        Logger.e("GameParams are null");
    }

    /**
     * 开始custom心跳
     */
    public void CustomeMsg(IGameParam gParam) {
        if (gParam != null) {
            HashMap<String, String> temp = gParam.getGameParams();
            if (temp != null) {
                HashMap<String, String> params = (HashMap<String, String>) temp.clone();
                TaskMaker.getInstance().getThreadWork().deliverMessage(ThreadWorker.MessageType.MSG_CUSTOMERANDMSG, params);
                return;
            }
        }
        Logger.e("GameParams are null");
    }


}
