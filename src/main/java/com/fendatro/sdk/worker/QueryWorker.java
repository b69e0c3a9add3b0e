/*
 * Runs a background looper thread that polls a server for the payment result of orders and reports
 * each outcome. Callers queue delayed messages whose what is an order ID hash and whose obj is the
 * order's pay-params JSON. handleMessage counts attempts per hash in workCounter and calls
 * queryOrder, and the HTTP callback, running on the main thread, either finishes the order or
 * queues the next check. Finished orders are removed from the local database, and the next stored
 * failed order is then queued. No message is sent until onLooperPrepared has created the handler.
 */
package com.fendatro.sdk.worker;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.fendatro.PayParams;
import com.fendatro.SDK;
import com.fendatro.connect.ConnectSDK;
import com.fendatro.logreport.LogReportUtils;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.model.WebPayPayquery;
import com.fendatro.sdk.net.http.Callback;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.sql.dao.Order;
import com.fendatro.sdk.sql.utils.OrderDbUtils;
import com.fendatro.sdk.statistics.util.ToastUtils;
import com.fendatro.sdk.utils.HttpUtils;
import com.fendatro.sdk.utils.JsonUtils;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryWorker extends HandlerThread implements Handler.Callback {

    private static final int REMOVE_QUERY = 1;
    private static final int MSG_MEDIA_REPORT = 2;
    /**
     * Attempt limit per order: the fifth query's non-success reports failure, and a sixth message
     * ends polling.
     */
    private static final int LIMITED_COUNT_TIMES = 5;//检测限制次数

    public final static long REPORT_INTERVAL = 6000;

    private Handler worker;
    private volatile boolean isStarted = false;
    /**
     * Attempt counts keyed by the order hash as a string; it is read and changed only inside
     * handleMessage on this thread.
     */
    private HashMap<String, AtomicInteger> workCounter;

    /**
     * 查询线程
     *
     * @param name 线程名称
     */
    public QueryWorker(String name) {
        super(name);
    }

    /**
     * 是否启动
     *
     * @return true线程已启动，false线程未启动
     */
    public boolean isStarted() {
        return isStarted;
    }

    /**
     * If super.start throws, for example on a second start, the exception is swallowed and
     * isStarted keeps its earlier value.
     */
    @Override
    public synchronized void start() {
        try {
            super.start();
            isStarted = true;
        } catch (Exception e) {
        }
    }

    /**
     * Both quit methods return false without calling super, so callers cannot stop this looper
     * through them.
     */
    @Override
    public boolean quit() {
        return false;
    }

    @Override
    public boolean quitSafely() {
        return false;
    }

    @Override
    protected void onLooperPrepared() {
        // Until this runs, worker is null and every method that sends messages does nothing.
        worker = new Handler(getLooper(), this);
        if (workCounter == null) {
            workCounter = new HashMap<>();
        }

        if (workCounter == null) {
            workCounter = new HashMap<>();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case REMOVE_QUERY:
                workCounter.remove(String.valueOf(msg.arg1));
                break;
            case MSG_MEDIA_REPORT:
                try {
                    String paymentChannel = new JSONObject(msg.obj.toString()).optString("paymentChannel");
                    PayParams twPayParams = (PayParams) JsonUtils.fromJson(msg.obj.toString(), PayParams.class);
                    if (twPayParams != null) {
                        setCheckout(twPayParams, paymentChannel, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Any other what is taken as an order hash. The first message creates counter 1 and
            // queries with count 1; each later one increments it, so messages two to five query
            // with counts 2 to 5, and the sixth (6 > 5) removes the order.
            default:
                if (msg.obj == null) {
                    break;
                }
                final String orderHashCode = String.valueOf(msg.what);
                final String payParams = (String) msg.obj;
                AtomicInteger counter = workCounter.get(orderHashCode);
                if (counter == null) {
                    workCounter.put(orderHashCode, new AtomicInteger(1));
                    //查询
                    queryOrder(payParams, 1);
                } else {
                    //检测5次
                    if (counter.incrementAndGet() > LIMITED_COUNT_TIMES) {//达到检测次数，清除查询消息
                        removeCounter(msg.what);
                    } else {
                        queryOrder(payParams, counter.get());
                    }
                }
                break;
        }
        return true;
    }

    /**
     * 查询... (媒体失败订单)
     */
    public void queryFailReportOrderInfo() {
        Log.e("查询... (媒体失败订单)");
        //数据库中是否有媒体上报失败的订单信息，有发起上报，
        Order order = OrderDbUtils.getDefault().queryFirstOrderInfoByReportFail(SDK.getInstance().getApplication());
        if (order != null) {
            Log.e("查到有媒体失败订单，发起上报");
            sendUpdateReportMessage(order.getOrderId().hashCode(), order.getPayParams(), REPORT_INTERVAL);
        }
    }

    /**
     * Queues a MSG_MEDIA_REPORT message that carries the order key in arg1 and the pay-params JSON
     * as obj.
     */
    private void sendUpdateReportMessage(int counterKey, String payParamsStr, long delayTime) {
        if (worker != null) {
            worker.removeMessages(counterKey);
            Message message = Message.obtain(worker);
            message.what = QueryWorker.MSG_MEDIA_REPORT;
            message.arg1 = counterKey;
            message.obj = payParamsStr;
            worker.sendMessageDelayed(message, delayTime);
        }
    }


    /**
     * Removing earlier messages with the same key first keeps at most one pending query per order.
     */
    public void checkOrderResult(int counterKey, String payParamsStr, long delayTime) {
        if (worker != null) {
            worker.removeMessages(counterKey);
            Message message = Message.obtain(worker);
            message.what = counterKey;
            message.obj = payParamsStr;
            worker.sendMessageDelayed(message, delayTime);
        }
    }

    /**
     * Instead of editing workCounter here, possibly from the main thread, this posts REMOVE_QUERY
     * so the map changes only on the worker thread, after pending queries for that key are
     * dropped.
     */
    public void removeCounter(int counter) {
        if (worker != null) {
            worker.removeMessages(counter);
            Message message = Message.obtain(worker);
            message.what = QueryWorker.REMOVE_QUERY;
            message.arg1 = counter;
            message.sendToTarget();
        }
    }

    //删除数据库的支付失败订单信息
    public void delDbPayFailOrderInfo(PayParams payParams) {
        Log.e("OrderDbUtils---删除订单信息:" + payParams.getOrderID());
        OrderDbUtils.getDefault().delOrderInfo(SDK.getInstance().getApplication(), payParams.getOrderID());
        delNextDbPayFailOrderInfo();//数据库的支付失败订单信息
    }

    //查询数据库的下一条支付失败订单信息
    private void delNextDbPayFailOrderInfo() {
        Order order = OrderDbUtils.getDefault().queryFirstOrderInfoByPayFail(SDK.getInstance().getApplication());
        if (order != null) {
            ConnectSDK.getInstance().getQueryWorker().checkOrderResult(order.getOrderId().hashCode(), order.getPayParams(), REPORT_INTERVAL);
        }
    }


    //支付结果查询
    private void queryOrder(final String payParamsStr, final int count) {
        JSONObject jsonObject = null;
        try {
            // Invalid JSON leaves jsonObject null, and the method then does nothing, so no retry
            // is queued for that order.
            jsonObject = new JSONObject(payParamsStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject != null) {
            final PayParams payParams = (PayParams) JsonUtils.fromJson(payParamsStr, PayParams.class);
            if (payParams != null) {
                final String paymentChannel = jsonObject.optString("paymentChannel");
                // Sends a Payquery request with the order ID as oi and the app ID as gmi.
                HttpUtils.getInstance().postPay_URL()
                        .addParams("op", "Payquery")
                        .addParams("oi", payParams.getOrderID())
                        .addParams("gmi", BaseInfo.gAppId)
                        .build().execute(new Callback<WebPayPayquery>(WebPayPayquery.class) {

                    @Override
                    protected void onNext(final WebPayPayquery t) {
                        SDK.getInstance().runOnMainThread(SDK.getInstance().getActivity(), new Runnable() {
                            @Override
                            public void run() {
                                if (t.getInfo() != null) {
                                    // On "1" the method shows the server message, sends result
                                    // code 10, reports success, stops polling and deletes the
                                    // stored order. Any other value than "1" or "0", or a null
                                    // info, ends polling with no retry.
                                    if (t.getInfo().getSuccess().equals("1")) {
                                        ToastUtils.toastShow(SDK.getInstance().getActivity(), t.getMsg());
                                        SDK.getInstance().onResult(10, "支付成功");

                                        setCheckout(payParams, paymentChannel, true);

                                        removeCounter(payParams.getOrderID().hashCode());//移除
                                        delDbPayFailOrderInfo(payParams);//删除数据库的支付失败订单信息

                                    } else if (t.getInfo().getSuccess().equals("0")) {

                                        Log.i("queryworker's count is "+count);

                                        // Only the fifth attempt reports failure and deletes the
                                        // stored order; a check is still queued, and the handler's
                                        // count of 6 then removes it.
                                        if (count == LIMITED_COUNT_TIMES) {//尝试5次返回支付失败
                                            setCheckout(payParams, paymentChannel, false);

                                            delDbPayFailOrderInfo(payParams);//删除数据库的支付失败订单信息
                                        }
                                        checkOrderResult(payParams.getOrderID().hashCode(), payParamsStr, REPORT_INTERVAL);
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    protected void onError(int ret, String msg, String flag) {
                        SDK.getInstance().runOnMainThread(SDK.getInstance().getActivity(), new Runnable() {
                            @Override
                            public void run() {

                                Log.i("queryworker's count is "+count);

                                // A network or server error follows the same retry and
                                // fifth-attempt rule as a "0" result.
                                if (count == LIMITED_COUNT_TIMES) {//尝试5次返回支付失败
                                    setCheckout(payParams, paymentChannel, false);
                                    delDbPayFailOrderInfo(payParams);//删除数据库的支付失败订单信息
                                }
                                checkOrderResult(payParams.getOrderID().hashCode(), payParamsStr, REPORT_INTERVAL);
                            }
                        });
                    }
                });
            }
        }
    }

    // 支付结果上报
    private void setCheckout(PayParams payParams, String paymentChannel, boolean isSuccess) {
        // The outcome is reported only while a user is logged in; otherwise it is just logged and
        // dropped.
        if (SDK.getInstance().getUser() != null) {
            LogReportUtils.getDefault().onPayReport(payParams, paymentChannel, isSuccess);
            Log.e("setCheckout is " + isSuccess);
        } else {
            Log.e("TWSDK.getInstance().getUser() == null not onPayReport");
        }
    }
}
