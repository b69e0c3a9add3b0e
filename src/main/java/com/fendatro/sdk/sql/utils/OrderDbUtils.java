/*
 * A lazily created singleton that forwards to the order DAO. Each call builds a new DAO from the
 * given Context, and saves and deletes are logged. The three lookup methods wrap queryFirst in
 * try/catch and return null on any exception. The pay-failure and report-failure lookups fix the
 * is_media_report filter to 0 and 1.
 */
package com.fendatro.sdk.sql.utils;

import android.content.Context;

import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.sql.dao.Order;
import com.fendatro.sdk.sql.dao.OrderDaoImpl;

import java.util.List;

public class OrderDbUtils {

    /**
     * volatile, so the double-checked locking in getDefault hands other threads a fully
     * constructed instance.
     */
    static volatile OrderDbUtils defaultInstance;

    public static OrderDbUtils getDefault() {
        if (defaultInstance == null) {
            synchronized (OrderDbUtils.class) {
                // The second check inside the lock stops two threads that both saw null from
                // creating two instances.
                if (defaultInstance == null) {
                    defaultInstance = new OrderDbUtils();
                }
            }
        }
        return defaultInstance;
    }

    public void saveOrderInfo(Context context, Order order) {
        OrderDaoImpl orderDao = new OrderDaoImpl(context);
        orderDao.add(order);
        Log.e("OrderDbUtils---保存订单:" + order.getOrderId());

    }

    public void delOrderInfo(Context context, String orderId) {
        // Defaults the flag to 0, so only the row whose is_media_report is 0 is deleted.
        delOrderInfo(context,orderId,0);
    }

    public void delOrderInfo(Context context, String orderId,int isReportFail) {
        OrderDaoImpl orderDao = new OrderDaoImpl(context);
        orderDao.delete(orderId,isReportFail);
        Log.e("OrderDbUtils---删除订单:" + orderId);
    }

    public List<Order> queryOrderInfo(Context context) {
        OrderDaoImpl orderDao = new OrderDaoImpl(context);
        return orderDao.query();
    }

    public Order queryFirstOrderInfoByOrderId(Context context, String orderId,int isReportFail) {
        Order order = null;
        try {
            OrderDaoImpl orderDao = new OrderDaoImpl(context);
            // For example, orderId "A1" with isReportFail 1 binds the arguments {"A1","1"}.
            order = orderDao.queryFirst("order_id=? and is_media_report=?", new String[]{orderId,""+isReportFail});
        }catch (Exception e){
            e.printStackTrace();
        }
        return order;
    }

    public Order queryFirstOrderInfoByPayFail(Context context){
        Order order = null;
        try {
            OrderDaoImpl orderDao = new OrderDaoImpl(context);
            // Looks for flag 0, the same value the two-argument delete uses by default.
            order = orderDao.queryFirst("is_media_report=?", new String[]{ "0"});
        }catch (Exception e){
            e.printStackTrace();
        }
        return order;
    }
    public Order queryFirstOrderInfoByReportFail(Context context){
        Order order = null;
        try {
            OrderDaoImpl orderDao = new OrderDaoImpl(context);
            order = orderDao.queryFirst("is_media_report=?", new String[]{ "1"});
        }catch (Exception e){
            e.printStackTrace();
        }
        return order;
    }

}
