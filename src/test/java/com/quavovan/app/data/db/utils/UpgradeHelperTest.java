package com.quavovan.app.data.db.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quavovan.app.data.db.DaoMaster;
import com.quavovan.app.data.db.DaoSession;
import com.quavovan.app.data.db.po.Conversation;

import org.greenrobot.greendao.database.Database;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpgradeHelperTest {

    @Test
    public void upgradeKeepsRowsAndAddsNewColumnsAndTables() {
        UpgradeHelper helper = new UpgradeHelper(RuntimeEnvironment.getApplication(), "upgrade.db", null);
        Database db = helper.getWritableDb();
        db.execSQL("DROP TABLE CONVERSATION");
        db.execSQL("CREATE TABLE CONVERSATION (_id INTEGER PRIMARY KEY, LOCAL_UID INTEGER, OLD_COLUMN TEXT)");
        db.execSQL("INSERT INTO CONVERSATION (_id, LOCAL_UID, OLD_COLUMN) VALUES (5, 7, 'x')");
        db.execSQL("DROP TABLE MUSIC");

        helper.onUpgrade(db, 1, 3);

        DaoSession session = new DaoMaster(db).newSession();
        Conversation conversation = session.getConversationDao().load(5L);
        assertEquals(7, conversation.localUid);
        assertEquals(0, conversation.unreadCount);
        assertTrue(session.getMusicDao().loadAll().isEmpty());
        helper.close();
    }
}
