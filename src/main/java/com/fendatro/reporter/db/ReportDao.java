/*
 * Stores report events in one SQLite table, opened writable once in the constructor through an
 * inner SQLiteOpenHelper that creates the table on first use. Every public operation is
 * synchronized on the DAO and runs in its own transaction. Exceptions are printed and swallowed,
 * so callers see -1, an empty list or no change instead of an error. The is_right_now flag is
 * written as "1" or "0" and read back by comparing with "1", so both sides must use the same
 * encoding.
 */
package com.fendatro.reporter.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.fendatro.reporter.pojo.Report;

import java.util.ArrayList;
import java.util.List;

public class ReportDao implements IDB<Report> {
    /**
     * Opened once at construction and kept for the DAO's lifetime.
     */
    SQLiteDatabase writableDB;
    DBConfig dbConfig;
    String tableName = "report";

    public ReportDao(DBConfig dbConfig) {
        this.dbConfig = dbConfig;
        ReportDatabaseHelper openHelper = new ReportDatabaseHelper();
        writableDB = openHelper.getWritableDatabase();
    }

    @Override
    public synchronized long insert(Report report) {
        // Stays -1 if insertOrThrow fails, for example when click_id or click_time is null and a
        // NOT NULL column rejects it.
        long insertId = -1;
        try {
            writableDB.beginTransaction();
            //put() add数据不组装json
            ContentValues values = new ContentValues();
            values.put("user_id", report.getUser_id());
            values.put("click_id", report.getClick_id());
            values.put("click_time", report.getClick_time());
            values.put("is_right_now", report.getIs_right_now() ? "1" : "0");
            values.put("additional_parameters", report.getAdditional_parameters());
            // insertOrThrow is used so that a failure reaches the catch, which leaves insertId at
            // -1 and the transaction uncommitted.
            insertId = writableDB.insertOrThrow(tableName, null, values);
            writableDB.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // endTransaction commits only if setTransactionSuccessful ran; otherwise the insert is
            // rolled back.
            writableDB.endTransaction();
        }
        return insertId;
    }

    @Override
    public synchronized void insert(List<Report> reportBeens) {
        // One compiled statement is reused inside one transaction, so the batch commits whole or
        // not at all. Example: if the third of five beans has a null click_id, bindString throws
        // and the two earlier rows roll back.
        String sql = "insert into " + tableName + "(user_id,click_id,click_time,is_right_now,additional_parameters)values(?,?,?,?,?)";
        writableDB.beginTransaction(); // 手动设置开始事务

        SQLiteStatement stat = writableDB.compileStatement(sql);
        try {
            for (Report bean : reportBeens) {
                if (bean.getUser_id() == null) stat.bindNull(1); else stat.bindString(1, bean.getUser_id());
                stat.bindString(2, bean.getClick_id());
                stat.bindString(3, bean.getClick_time());
                stat.bindString(4, bean.getIs_right_now() ? "1" : "0");
                if (bean.getAdditional_parameters() == null) stat.bindNull(5); else stat.bindString(5, bean.getAdditional_parameters());
                stat.executeInsert();
            }
            writableDB.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            stat.close();
            writableDB.endTransaction(); // 处理完成
        }
    }

    @Override
    public synchronized void delete(String whereCluse) {
        writableDB.beginTransaction(); // 手动设置开始事务
        try {

            // whereCluse is pasted into the SQL unchanged, so it must be a full condition such as
            // "id = 42".
            String deleteSQL = "delete from " + tableName + " where " + whereCluse;

            writableDB.execSQL(deleteSQL);

            writableDB.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            writableDB.endTransaction(); // 处理完成
        }
    }

    @Override
    public synchronized ArrayList<Report> query(String[] whereArgus) {
        ArrayList<Report> reportBeens = new ArrayList<>();
        Cursor cursor = null;
        try {
            writableDB.beginTransaction();//开始事务
            // whereArgus must give two values in order, the flag and the row limit. Example: {"0",
            // "50"} returns up to 50 deferred rows, oldest click_time first.
            cursor = writableDB.rawQuery("SELECT * FROM " + tableName + " WHERE is_right_now is ? ORDER BY click_time ASC LIMIT ?", whereArgus);//查询数据库
            while (cursor.moveToNext()) {
                Report bean = new Report();
                // The integer id is turned into a string for the Report bean.
                bean.setId("" + cursor.getInt(cursor.getColumnIndex("id")));
                bean.setIs_right_now(cursor.getString(cursor.getColumnIndex("is_right_now")).equals("1") ? true : false);
                bean.setUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
                bean.setClick_id(cursor.getString(cursor.getColumnIndex("click_id")));
                bean.setClick_time(cursor.getString(cursor.getColumnIndex("click_time")));
                bean.setAdditional_parameters(cursor.getString(cursor.getColumnIndex("additional_parameters")));
                reportBeens.add(bean);
            }
            writableDB.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            writableDB.endTransaction();
        }
        return reportBeens;
    }

    @Override
    public synchronized void update(Boolean is_right_now, String[] whereArgs) {
        try {
            writableDB.beginTransaction();//开始事务

            ContentValues values = new ContentValues();
            values.put("is_right_now", is_right_now?"1":"0");
            // whereArgs holds the one id that fills the "id = ?" placeholder; an id with no match
            // changes nothing.
            writableDB.update(tableName, values, "id = ?", whereArgs);

            writableDB.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            writableDB.endTransaction();//结束事务
        }
    }


    /**
     * Opens the database file named in dbConfig and creates the report table the first time that
     * file is opened.
     */
    private class ReportDatabaseHelper extends SQLiteOpenHelper {

        public ReportDatabaseHelper() {
            super(dbConfig.getContext(), dbConfig.getDbName(), dbConfig.getFactory(), dbConfig.getDbVersion());

        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // id autoincrements and is the key used for update and delete. click_id and click_time
            // must be present. The CHAR lengths are not enforced by SQLite.
            String sql = "CREATE TABLE " + tableName + "(id INTEGER PRIMARY KEY ASC AUTOINCREMENT NOT NULL," + "user_id CHAR(20)," + "click_id CHAR(10) NOT NULL," + "click_time Long NOT NULL," + "is_right_now INTEGER," + "additional_parameters CHAR(30))";
            db.execSQL(sql);
        }

        /**
         * onUpgrade does nothing, so raising the version leaves the existing table unchanged.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }
}
