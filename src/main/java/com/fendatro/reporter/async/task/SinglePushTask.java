/*
 * Stores one tracking event from a parameter map in the local report table, then either uploads it
 * at once or passes it on to batch processing. The caller supplies a counter that goes up for each
 * stored event. When the counter passes the configured overload number, the row is flagged as not
 * immediate, a push message goes to the thread worker and the counter is reset to zero. Otherwise
 * the row is sent at once as a one-element JSON array with a time and an MD5 sign. Success deletes
 * the row, and failure clears its is_right_now flag so the row stays stored.
 */
package com.fendatro.reporter.async.task;

import android.content.Context;
import android.text.TextUtils;

import com.fendatro.reporter.ReportActionParams;
import com.fendatro.reporter.Reporter;
import com.fendatro.reporter.TaskMaker;
import com.fendatro.reporter.async.ThreadWorker;
import com.fendatro.reporter.db.DbFactroy;
import com.fendatro.reporter.db.ReportDao;
import com.fendatro.reporter.pojo.Report;
import com.fendatro.reporter.util.Logger;
import com.fendatro.sdk.model.BaseData;
import com.fendatro.sdk.net.http.Callback;
import com.fendatro.sdk.net.utilss.MD5;
import com.fendatro.sdk.utils.HttpUtils;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SinglePushTask implements Runnable {
    Map<String, String> params;
    /**
     * Supplied by the caller; raised once per stored event and set back to zero after the overload
     * limit is passed.
     */
    AtomicInteger atomicInteger;

    public SinglePushTask(Map<String, String> params, AtomicInteger atomicInteger) {
        this.params = params;
        this.atomicInteger = atomicInteger;
    }

    @Override
    public void run() {
        Report bean = new Report();
        bean.setClick_id(params.get("click_id"));
        bean.setClick_time(params.get("click_time"));
        bean.setUser_id(params.get("user_id"));
        // New rows start marked for immediate upload; updateReporter clears the mark if the row is
        // handed to batching or the upload fails.
        bean.setIs_right_now(true);
        if (!TextUtils.isEmpty(params.get("additional_parameters"))) {
            bean.setAdditional_parameters(params.get("additional_parameters"));
        }
        final Context context = TaskMaker.getInstance().getApplication();
        //这里使用了实现好的db
        final ReportDao db = (ReportDao) DbFactroy.getInstance().getDao(context, ReportDao.class);
        long insertId = db.insert(bean);
        // The DAO returns -1 when its insert failed, and then nothing is counted or sent.
        if (insertId != -1) {
            int andIncrement = atomicInteger.incrementAndGet();
            // Example: with an overload number of 5, the sixth stored event since the last reset
            // takes this branch instead of uploading by itself.
            if (andIncrement > TaskMaker.getInstance().getReportAssemble().getOverloadNumbers()) {//超过上限条数后改由批量任务处理
                updateReporter(context, insertId);
                TaskMaker.getInstance().getThreadWork().deliverMessage(ThreadWorker.MessageType.MSG_PUSH, null);//投递消息查询数据信息
                atomicInteger.set(0);//计数清0
            } else {
                // Values built by concatenation become strings, so a null click_id is sent as the
                // text "null".
                final JSONArray jsonArray = new JSONArray();
                final JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("click_id", "" + bean.getClick_id());
                    jsonObject.put("click_time", "" + bean.getClick_time());
                    jsonObject.put("id", "" + insertId);
                    jsonObject.put("user_id", bean.getUser_id());
                    jsonObject.put("is_right_now", "true");
                    jsonObject.put("additional_parameters", bean.getAdditional_parameters());
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // If building the JSON threw, the array is empty and "data" is sent as an empty
                // string.
                String reportStr = "";
                if (jsonArray.length() > 0) {//jsonArray数据成功
                    reportStr = jsonArray.toString();
                }

                long time = ReportActionParams.Value.getCurrentTime();
                final Map<String, String> params = Reporter.getGameParam().getGameParams();
                // The sign is built from a fixed prefix, the app id and the same time value sent
                // as "time", so the two must come from this one variable.
                String sign = MD5.getMD5String("<SIGN_SALT>" + params.get("appid") + time);
                // The callback settles the stored row: onNext deletes it by id, and onError keeps
                // it but flags it for batch pushing.
                HttpUtils.getInstance().postEvent_TRACE_URL().addParams("time", String.valueOf(time)).addParams("data", reportStr).addParams("sign", sign).build().executeSync(new Callback<BaseData>(BaseData.class) {
                    @Override
                    protected void onError(int ret, String msg, String requestId) {
                        Logger.i("ret is " + ret + " msg is " + msg);
                        updateReporter(context, insertId);
                    }

                    @Override
                    protected void onNext(BaseData baseData) {
                        db.delete("id = " + insertId);//删除数据
                    }
                }, "FendaTroReport");

            }
        }
    }

    //上报失败，is_right_now是true-false
    private void updateReporter(Context context, long insertId) {
        // Sets is_right_now to "0" for this id only, so a later batch query on the not-immediate
        // flag can pick it up.
        final ReportDao db = (ReportDao) DbFactroy.getInstance().getDao(context, ReportDao.class);
        db.update(false, new String[]{String.valueOf(insertId)});
    }
}
