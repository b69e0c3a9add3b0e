/*
 * Keeps a local database record of orders whose media report failed and, after each add or remove,
 * asks the query worker to run queryFailReportOrderInfo. Records are looked up by order id
 * together with the media-report flag value 1, and the PayParams are stored as JSON.
 */
package com.fendatro.logreport;

import com.fendatro.PayParams;
import com.fendatro.SDK;
import com.fendatro.connect.ConnectSDK;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.sql.dao.Order;
import com.fendatro.sdk.sql.utils.OrderDbUtils;
import com.fendatro.sdk.utils.JsonUtils;

public class LogReportOrderUtils {

    private static LogReportOrderUtils instance;

    public static LogReportOrderUtils getInstance() {
        if (instance == null) {
            instance = new LogReportOrderUtils();
        }
        return instance;
    }

    public void addMediaReportOrderInfoToDBForFail(PayParams twPayParams) {
        Log.e("添加一个媒体失败订单");
        // The third argument 1 matches the isMediaReport flag set below, so only an existing
        // failed-media record for this order blocks a second insert.
        Order MediaOrder = OrderDbUtils.getDefault().queryFirstOrderInfoByOrderId(SDK.getInstance().getApplication(), twPayParams.getOrderID(), 1);
        if (MediaOrder == null) {
            Order order = new Order();
            order.setOrderId(twPayParams.getOrderID());
            order.setIsMediaReport(1);
            String data = JsonUtils.toJson(twPayParams);
            order.setPayParams(data);
            OrderDbUtils.getDefault().saveOrderInfo(SDK.getInstance().getApplication(), order);
            Log.e("添加一个媒体失败订单,  添加成功");
        }
        // Runs whether or not a record was inserted, so the worker is triggered on every call.
        ConnectSDK.getInstance().getQueryWorker().queryFailReportOrderInfo();
    }

    public void removeMediaReportOrderInfoToDB(String OrderId) {
        Log.e("删除一个媒体失败订单");
        Order MediaOrder = OrderDbUtils.getDefault().queryFirstOrderInfoByOrderId(SDK.getInstance().getApplication(), OrderId, 1);
        if (MediaOrder != null) {
            OrderDbUtils.getDefault().delOrderInfo(SDK.getInstance().getApplication(), OrderId, 1);
        }
        ConnectSDK.getInstance().getQueryWorker().queryFailReportOrderInfo();
    }

}
