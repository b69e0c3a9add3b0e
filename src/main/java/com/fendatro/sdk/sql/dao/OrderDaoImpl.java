/*
 * Stores orders in one SQLite table, using the helper obtained in the constructor. It supports
 * add, update, delete, a full scan, a first-match lookup, and a clear-then-insert done in one
 * transaction. Each method opens its own database handle from the helper. The write methods fill
 * ContentValues with the same four columns: order_id, pay_params, type and is_media_report. The id
 * column is only read back, never written. update finds rows by order_id alone, while delete
 * matches both order_id and is_media_report.
 */
package com.fendatro.sdk.sql.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fendatro.sdk.sql.MyDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class OrderDaoImpl implements OrderDao {

    /**
     * Package-visible and assigned only in the constructor.
     */
    MyDatabaseHelper myDatabaseHelper;

    public OrderDaoImpl(Context context) {
        // Takes the helper from its static getInstance method rather than constructing one.
        myDatabaseHelper = MyDatabaseHelper.getInstance(context);
    }

    @Override
    public void add(Order order) {
        SQLiteDatabase sqLiteDatabase = myDatabaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("order_id", order.getOrderId());
        values.put("pay_params", order.getPayParams());
        values.put("type", order.getType());
        values.put("is_media_report", order.getIsMediaReport());

        // The row id that insert returns is not used.
        sqLiteDatabase.insert("fendatro_order_table", null, values);
        values.clear();
    }

    @Override
    public void delete(String orderId, int isReportFail) {
        SQLiteDatabase sqLiteDatabase = myDatabaseHelper.getWritableDatabase();
        // Only rows that match both the id and the flag are removed. The int flag is bound as its
        // decimal text, so 1 becomes "1". A row with the same order_id but the other flag value
        // stays.
        sqLiteDatabase.delete("fendatro_order_table", "order_id=? and is_media_report=?", new String[]{orderId,"" + isReportFail});
    }

    @Override
    public void update(Order order) {
        SQLiteDatabase sqLiteDatabase = myDatabaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("order_id", order.getOrderId());
        values.put("pay_params", order.getPayParams());
        values.put("type", order.getType());
        values.put("is_media_report", order.getIsMediaReport());
        // All four columns are rewritten on every row whose order_id equals this order's,
        // including order_id itself.
        sqLiteDatabase.update("fendatro_order_table", values, "order_id=?", new String[]{String.valueOf(order.getOrderId())});
        values.clear();
    }

    @Override
    public List<Order> query() {
        SQLiteDatabase sqLiteDatabase = myDatabaseHelper.getReadableDatabase();
        Cursor cursor =
                sqLiteDatabase.query("fendatro_order_table", null,
                        null, null, null, null, null);
        // Stays null only when the cursor is null. Otherwise an empty table gives an empty list.
        List<Order> orders = null;
        if (cursor != null) {
            orders = new ArrayList<>();
            // The cursor starts before the first row, so moveToNext visits each row exactly once.
            while (cursor.moveToNext()) {
                Order order = new Order();
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                order.setId(id);
                order.setOrderId(cursor.getString(cursor.getColumnIndex("order_id")));
                order.setPayParams(cursor.getString(cursor.getColumnIndex("pay_params")));
                order.setType(cursor.getString(cursor.getColumnIndex("type")));
                order.setIsMediaReport(cursor.getInt(cursor.getColumnIndex("is_media_report")));
                orders.add(order);
            }
        }
        cursor.close();
        return orders;
    }
    /**
     * Returns the first row that matches the caller's WHERE clause and arguments, or null when
     * none match. No ORDER BY is given, so SQLite decides which matching row comes first.
     */
    public Order queryFirst(String selection,String[] selectionArgs){
        SQLiteDatabase sqLiteDatabase = myDatabaseHelper.getReadableDatabase();
        Cursor cursor =
                sqLiteDatabase.query("fendatro_order_table", null,
                        selection, selectionArgs, null, null, null);
        Order order = null;
        // moveToFirst returns false on an empty result, which leaves order null.
        if(cursor!=null && cursor.moveToFirst()){
            order = new Order();
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            order.setId(id);
            order.setOrderId(cursor.getString(cursor.getColumnIndex("order_id")));
            order.setPayParams(cursor.getString(cursor.getColumnIndex("pay_params")));
            order.setType(cursor.getString(cursor.getColumnIndex("type")));
            order.setIsMediaReport(cursor.getInt(cursor.getColumnIndex("is_media_report")));
            cursor.close();
        }else {
            cursor.close();
        }
        return order;
    }

    @Override
    public void replace(Order order) {
        SQLiteDatabase sqLiteDatabase = myDatabaseHelper.getWritableDatabase();
        sqLiteDatabase.beginTransaction();  //开始事务
        try {
            // A null WHERE clause deletes every row, so after commit the table holds only this
            // order.
            sqLiteDatabase.delete("fendatro_order_table", null, null);
            ContentValues values = new ContentValues();
            values.put("order_id", order.getOrderId());
            values.put("pay_params", order.getPayParams());
            values.put("type", order.getType());
            values.put("is_media_report", order.getIsMediaReport());
            sqLiteDatabase.insert("fendatro_order_table", null, values);
            sqLiteDatabase.setTransactionSuccessful();  //设置事务处理成功，不设置会自动回滚不提交
            values.clear();
        } catch (Exception e) {
            // Exceptions are only printed. The method still returns normally, and endTransaction
            // then rolls back the delete.
            e.printStackTrace();
        } finally {
            // Runs in finally so the transaction is closed even after a failure.
            sqLiteDatabase.endTransaction();    //处理完成
        }

    }
}
