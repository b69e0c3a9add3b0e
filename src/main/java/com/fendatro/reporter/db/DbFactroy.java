/*
 * Lazily creates one process-wide factory and caches DAOs keyed by class name. getDao checks the
 * map, then checks again under a lock before creating. Whatever class is requested, it builds a
 * ReportDao on the fixed database name at version 1. The context passed on the first call for a
 * key is the one that DAO keeps.
 */
package com.fendatro.reporter.db;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class DbFactroy {
    private static String dbName = "fendatro_report.db";
    private static int dbVersion = 1;
    Map<String, IDB> dbCache;
    private static volatile DbFactroy instance;

    public static DbFactroy getInstance() {
        if (instance == null) {
            synchronized (DbFactroy.class) {
                if (instance == null) {
                    instance = new DbFactroy();
                }
            }

        }
        return instance;
    }

    public DbFactroy() {
        if (dbCache == null) {
            dbCache = new HashMap<>();
        }
    }

    public IDB getDao(Context application, Class<?> dbClass) {
        if (dbCache.get(dbClass.getName()) == null) {
            synchronized (dbCache) {
                if (dbCache.get(dbClass.getName()) == null) {
                    DBConfig dbConfig = new DBConfig();
                    dbConfig.setContext(application);
                    dbConfig.setDbName(dbName);
                    // A null factory makes SQLiteOpenHelper use the default cursor factory.
                    dbConfig.setFactory(null);
                    dbConfig.setDbVersion(dbVersion);
                    ReportDao reportDao=new ReportDao(dbConfig);
                    dbCache.put(dbClass.getName(),reportDao );
                }
            }
        }
        // Returns the cached DAO for this key, which later calls for the same class reuse.
        return dbCache.get(dbClass.getName());
    }
}
