package com.quavovan.app.data.db;

import android.content.Context;

import com.quavovan.app.data.db.utils.UpgradeHelper;

/**
 * Opens the app's database through UpgradeHelper and hands out its session. One session serves
 * reads and writes, so both see the same cached entities.
 */
public class DbManager {

    private static final String DB_NAME = "quavovan.db";

    private static final DbManager INSTANCE = new DbManager();

    private UpgradeHelper helper;

    private DaoSession session;

    public static DbManager getInstance() {
        return INSTANCE;
    }

    /**
     * Called by MyApplication.onCreate before any repository is used; a second call closes the
     * database opened before.
     */
    public void init(Context context) {
        if (helper != null) {
            helper.close();
        }
        helper = new UpgradeHelper(context, DB_NAME, null);
        session = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public DaoSession getReadableSession() {
        return session;
    }

    public DaoSession getWritableSession() {
        return session;
    }
}
