package com.fendatro.reporter.async.task;

import com.fendatro.reporter.ReportActionParams;
import com.fendatro.reporter.Reporter;
import com.fendatro.reporter.TaskMaker;
import com.fendatro.reporter.db.DbFactroy;
import com.fendatro.reporter.db.ReportDao;
import com.fendatro.reporter.pojo.Report;
import com.fendatro.reporter.util.Logger;
import com.fendatro.sdk.model.BaseData;
import com.fendatro.sdk.net.http.Callback;
import com.fendatro.sdk.net.utilss.MD5;
import com.fendatro.sdk.utils.HttpUtils;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 批量上报库里缓存的数据，服务端返回成功后删除
 */
public class MultiplePushTask implements Runnable {
    AtomicInteger atomicInteger;

    public MultiplePushTask(AtomicInteger atomicInteger) {
        this.atomicInteger = atomicInteger;
    }

    @Override
    public void run() {
        atomicInteger.set(0);//计数清0
        final ReportDao db = (ReportDao) DbFactroy.getInstance().getDao(TaskMaker.getInstance().getApplication(), ReportDao.class);
        ArrayList<Report> reports = db.query(new String[]{"0", "" + TaskMaker.getInstance().getReportAssemble().getUploadNumbers()});
        if (reports.isEmpty()) {
            return;
        }
        JSONArray jsonArray = new JSONArray();
        final StringBuilder ids = new StringBuilder();
        try {
            for (Report bean : reports) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("click_id", "" + bean.getClick_id());
                jsonObject.put("click_time", "" + bean.getClick_time());
                jsonObject.put("id", "" + bean.getId());
                jsonObject.put("user_id", bean.getUser_id());
                jsonObject.put("is_right_now", "false");
                jsonObject.put("additional_parameters", bean.getAdditional_parameters());
                jsonArray.put(jsonObject);
                ids.append(ids.length() == 0 ? "" : ",").append(Integer.parseInt(bean.getId()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long time = ReportActionParams.Value.getCurrentTime();
        String sign = MD5.getMD5String("<SIGN_SALT>" + Reporter.getGameParam().getGameParams().get("appid") + time);
        HttpUtils.getInstance().postEvent_TRACE_URL().addParams("time", String.valueOf(time)).addParams("data", jsonArray.toString()).addParams("sign", sign).build().executeSync(new Callback<BaseData>(BaseData.class) {
            @Override
            protected void onError(int ret, String msg, String requestId) {
                Logger.i("ret is " + ret + " msg is " + msg);
            }

            @Override
            protected void onNext(BaseData baseData) {
                db.delete("id in (" + ids + ")");//删除数据
            }
        }, "FendaTroReport");
    }
}
