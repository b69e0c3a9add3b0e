package com.fendatro.reporter.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库配置
 */
public class DBConfig {
    private Context context;
    private String dbName;
    private SQLiteDatabase.CursorFactory factory;
    private int dbVersion;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getDbName() {
        return dbName;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public SQLiteDatabase.CursorFactory getFactory() {
        return factory;
    }

    public void setFactory(SQLiteDatabase.CursorFactory factory) {
        this.factory = factory;
    }

    public int getDbVersion() {
        return dbVersion;
    }

    public void setDbVersion(int dbVersion) {
        this.dbVersion = dbVersion;
    }
}
