/*
 * Opens the app's greenDAO database and overrides the inherited schema upgrade step with calls to
 * MigrationHelper. Each call passes the DAO classes for five tables: conversations, chat messages,
 * users, user info and system messages.
 */
package com.quavovan.app.data.db.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.quavovan.app.data.db.ChatMessageDao;
import com.quavovan.app.data.db.ConversationDao;
import com.quavovan.app.data.db.DaoMaster;
import com.quavovan.app.data.db.SysMessageDao;
import com.quavovan.app.data.db.UserDao;
import com.quavovan.app.data.db.UserInfoDao;

import org.greenrobot.greendao.database.Database;

public class UpgradeHelper extends DaoMaster.DevOpenHelper{
    public static String TAG = "UpgradeHelper";

    public UpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Runs the migration once per version step. Going from 3 to 5 calls migrate twice with the
        // same five DAO classes, and nothing runs when oldVersion is not below newVersion.
        for(int oldV = oldVersion; oldV < newVersion; oldV++) {
            // The message reports the overall oldVersion and newVersion rather than the step oldV
            // being run.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by migrating all tables data");
            MigrationHelper.getInstance().migrate(db,
                    ConversationDao.class,
                    ChatMessageDao.class,
                    UserDao.class,
                    UserInfoDao.class,
                    SysMessageDao.class);
        }
    }
}
