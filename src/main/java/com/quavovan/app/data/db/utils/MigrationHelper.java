package com.quavovan.app.data.db.utils;

import android.database.Cursor;

import com.quavovan.app.data.db.DaoMaster;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the rows of the given tables across a schema change: each table is copied to a temp
 * table and dropped, every table is created anew where missing, and the columns that the old and
 * the new table share are copied back.
 */
public class MigrationHelper {

    private static final MigrationHelper INSTANCE = new MigrationHelper();

    public static MigrationHelper getInstance() {
        return INSTANCE;
    }

    @SafeVarargs
    public final void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<DaoConfig> configs = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            if (tableExists(db, config.tablename)) {
                String temp = config.tablename + "_TEMP";
                db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
                db.execSQL("CREATE TABLE \"" + temp + "\" AS SELECT * FROM \"" + config.tablename + "\"");
                db.execSQL("DROP TABLE \"" + config.tablename + "\"");
                configs.add(config);
            }
        }
        DaoMaster.createAllTables(db, true);
        for (DaoConfig config : configs) {
            String temp = config.tablename + "_TEMP";
            List<String> oldColumns = columns(db, temp, false);
            List<String> notNullColumns = columns(db, config.tablename, true);
            List<String> into = new ArrayList<>();
            List<String> select = new ArrayList<>();
            for (String column : columns(db, config.tablename, false)) {
                boolean kept = oldColumns.contains(column);
                // A new NOT NULL column (a primitive property) starts at 0 in the rows copied back.
                if (kept || notNullColumns.contains(column)) {
                    into.add("\"" + column + "\"");
                    select.add(kept ? "\"" + column + "\"" : "0");
                }
            }
            db.execSQL("INSERT INTO \"" + config.tablename + "\" (" + String.join(",", into) + ") SELECT "
                    + String.join(",", select) + " FROM \"" + temp + "\"");
            db.execSQL("DROP TABLE \"" + temp + "\"");
        }
    }

    private static boolean tableExists(Database db, String table) {
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?", new String[]{table})) {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        }
    }

    /**
     * The table's column names; with notNullOnly, only those declared NOT NULL.
     */
    private static List<String> columns(Database db, String table, boolean notNullOnly) {
        List<String> names = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null)) {
            while (cursor.moveToNext()) {
                if (!notNullOnly || cursor.getInt(cursor.getColumnIndex("notnull")) != 0) {
                    names.add(cursor.getString(cursor.getColumnIndex("name")));
                }
            }
        }
        return names;
    }
}
