/*
 * Opens the local SQLite database holding the order table laid out in the schema comment.
 * getInstance gives one helper per process. onCreate builds the table with all five columns, and
 * onUpgrade adds the type and is_media_report columns when the target version is 2.
 */
package com.fendatro.sdk.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fendatro.sdk.log.Log;

public class MyDatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME="fendatro.db";//数据库名
    private static final int BOOK_VERSION=1;//版本号
    private static volatile MyDatabaseHelper sInstance;

    /**
     * Double-checked locking on the volatile field creates one helper across threads; only the
     * first call's context is used, and later arguments are ignored.
     */
    public static MyDatabaseHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (MyDatabaseHelper.class) {
                if (sInstance == null) {
                    sInstance = new MyDatabaseHelper(context);
                }
            }
        }
        return sInstance;
    }

    private MyDatabaseHelper(Context context) {
        super(context, DB_NAME, null, BOOK_VERSION);
    }
    /*
              创建数据库表格
              fendatro_order_table:游戏充值订单支付参数支付方式表
              字段名称                      字段类型           字段描述
              id                         int                  增长id
              order_id                   String               订单id
              pay_params                 String               支付参数
              type                       String               支付方式
              is_media_report            int                  订单是否上报媒体sdk
    */
    public static final String CREATE_BOOK="create table fendatro_order_table ( id integer primary key autoincrement, order_id text, pay_params text,type text,is_media_report integer)";
    public static final String FENDATRO_ID = "id";
    public static final String TABLE_FENDATRO = "fendatro_order_table";
    public static final String ORDER_ID = "order_id";
    public static final String ORDER_PAYPARAMS = "pay_params";
    public static final String ORDER_TYPE = "type";
    public static final String ORDER_IS_MEDIA_REPORT = "is_media_report";
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.e("数据表格创建成功");
        db.execSQL(CREATE_BOOK);
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.e("更新数据表");
        // Switches on the target version: moving to 2 adds both columns, type defaulting to '' and
        // is_media_report to 0, so existing rows get values; any other target does nothing.
        switch (newVersion) {
            case 2:
                String alter_content = "alter table fendatro_order_table add column type text default ''";
                String alter_content2 = "alter table fendatro_order_table add column is_media_report integer default 0";
                db.execSQL(alter_content);
                db.execSQL(alter_content2);
                break;
            default:
                break;
        }
    }
}
