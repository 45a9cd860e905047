/*
 * Exercises the chat message, conversation, system message, music and resource repositories from
 * RepositoryFactory against the app's database. Helper builders insert rows, and the tests check
 * paging, ordering, per-user filtering, counts and the raw queries. Pages are numbered from 1, and
 * messages, conversations and system messages come newest first.
 */
package com.quavovan.app.data.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quavovan.app.data.db.DbManager;
import com.quavovan.app.data.db.po.ChatMessage;
import com.quavovan.app.data.db.po.Conversation;
import com.quavovan.app.data.db.po.Music;
import com.quavovan.app.data.db.po.Resource;
import com.quavovan.app.data.db.po.SysMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The repositories over the database that MyApplication opens; reopen() starts a new session, so
 * what it reads comes from the file and not from the session's cache.
 */
@RunWith(RobolectricTestRunner.class)
public class RepositoryTest {

    private static void reopen() {
        DbManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /**
     * Saves a message owned by local uid 7, so countSendByLocalUid with 7 counts the rows whose
     * sender is also 7.
     */
    private static ChatMessage message(long conversationId, long senderUid, long createTime, String msgId) {
        ChatMessage message = new ChatMessage();
        message.setConversationId(conversationId);
        message.setLocalUid(7);
        message.setSenderUid(senderUid);
        message.setCreateTime(createTime);
        message.setMsgId(msgId);
        RepositoryFactory.createChatMessageRepository().insertOrUpdate(message);
        return message;
    }

    private static Conversation conversation(long localUid, long otherUid, long lastMsgId, long lastUpdateTime, int unread) {
        Conversation conversation = new Conversation();
        conversation.setLocalUid(localUid);
        conversation.setOtherUid(otherUid);
        conversation.setLastMsgId(lastMsgId);
        conversation.setLastUpdateTime(lastUpdateTime);
        conversation.setUnreadCount(unread);
        RepositoryFactory.createConversationRepository().insertOrUpdate(conversation);
        return conversation;
    }

    private static List<Long> times(List<ChatMessage> messages) {
        List<Long> times = new ArrayList<>();
        for (ChatMessage message : messages) {
            times.add(message.createTime);
        }
        return times;
    }

    @Test
    public void chatMessagesPageNewestFirstAndDeleteByConversation() {
        ChatMessageRepository repository = RepositoryFactory.createChatMessageRepository();
        // Times run 1000 to 5000 in conversation 1, and odd t is sent by 7, so t = 1, 3 and 5 give
        // three messages from the local uid.
        for (long t = 1; t <= 5; t++) {
            message(1, t % 2 == 0 ? 8 : 7, t * 1000, "m" + t);
        }
        // Reusing msgId m3 with another time adds a sixth row: page 3 of size 2 holds 1000 and
        // 500, and getByMsgId still returns the row with 3000.
        message(1, 8, 500, "m3");
        // This message sits in conversation 2, so it must survive deleteList(1).
        message(2, 7, 9000, "other");

        assertEquals(Arrays.asList(5000L, 4000L), times(repository.getList(1, 1, 2)));
        assertEquals(Arrays.asList(1000L, 500L), times(repository.getList(1, 3, 2)));
        // A zero page with size zero still yields just the newest message.
        assertEquals(Arrays.asList(5000L), times(repository.getList(1, 0, 0)));
        assertEquals(3, repository.countSendByLocalUid(7, 1));
        assertEquals(3000L, repository.getByMsgId("m3").createTime);

        repository.deleteList(1);
        reopen();
        assertTrue(repository.getList(1, 1, 20).isEmpty());
        assertEquals(1, repository.getList(2, 1, 20).size());
    }

    @Test
    public void conversationsAreFilteredPerUserAndOrderedByLastUpdate() {
        ConversationRepository repository = RepositoryFactory.createConversationRepository();
        Conversation older = conversation(7, 8, 1, 100, 2);
        Conversation newer = conversation(7, 9, 2, 300, 5);
        // With last message id 0, this conversation stays out of getList even though 500 is the
        // latest update time: the list starts with newer (300), and page 2 of size 1 is older
        // (100).
        conversation(7, 10, 0, 500, 0);
        Conversation otherUsers = conversation(6, 8, 3, 400, 4);
        reopen();

        List<Conversation> list = repository.getList(7L, 1, 10);
        assertEquals(Arrays.asList(newer.getId(), older.getId()), Arrays.asList(list.get(0).getId(), list.get(1).getId()));
        assertEquals(older.getId(), repository.getList(7L, 2, 1).get(0).getId());
        // 2 + 5 from user 7's conversations, and the 4 unread of user 6 are not counted.
        assertEquals(7, repository.getUnReadCount(7));
        assertEquals(2, repository.getUnReadCount(7, 8));
        assertEquals(older.getId(), repository.getByUidPair(7L, 8L).getId());
        assertEquals(otherUsers.getId(), repository.getByUidPair(6L, 8L).getId());
        assertNull(repository.getByUidPair(6L, 9L));
    }

    @Test
    public void sysMessagesPagePerUserAndUnreadCountsEveryUser() {
        SysMessageRepository repository = RepositoryFactory.createSysMessageRepository();
        // Columns are uid, begin time and status; user 1's three rows page by begin time,
        // descending.
        long[][] rows = {{1, 10, 0}, {1, 30, 1}, {1, 20, 0}, {2, 40, 0}};
        for (long[] row : rows) {
            SysMessage message = new SysMessage();
            message.setUid(row[0]);
            message.setBeginTime(row[1]);
            message.setStatus((int) row[2]);
            repository.insertOrUpdate(message);
        }

        List<SysMessage> first = repository.getList(1, 1, 2);
        assertEquals(Arrays.asList(30L, 20L), Arrays.asList(first.get(0).getBeginTime(), first.get(1).getBeginTime()));
        assertEquals(10L, repository.getList(1, 2, 2).get(0).getBeginTime());
        // getUnreadCount takes no uid, so the status 0 rows of both users count: 10 and 20 from
        // user 1 plus 40 from user 2.
        assertEquals(3, repository.getUnreadCount());
    }

    @Test
    public void rawQueriesMatchTheColumns() {
        MusicRepository musics = RepositoryFactory.createMusicRepository();
        // Only the first music has a path, and only the third has status 1.
        String[] paths = {"/bgm/a.mp3", null, null};
        for (int i = 0; i < paths.length; i++) {
            Music music = new Music();
            music.setMusicId(i);
            music.setPath(paths[i]);
            music.setStatus(i == 2 ? 1 : 0);
            musics.insertOrReplace(music);
        }
        assertEquals(1, musics.loadAllLocal().size());
        assertEquals(2, musics.loadAllAvailable().size());
        // Calling update with the local row's id and 1 makes that row count as available as well,
        // raising the count from 2 to 3.
        musics.update(musics.loadAllLocal().get(0).getId(), 1);
        assertEquals(3, musics.loadAllAvailable().size());

        ResourceRepository resources = RepositoryFactory.createResourceRepository();
        // Columns are local version, version and auto download, with nulls mixed in; two of the
        // five rows count as needing an update.
        Object[][] rows = {{2, 3, null}, {1, 3, true}, {3, 3, null}, {1, 2, false}, {null, 3, null}};
        for (Object[] row : rows) {
            Resource resource = new Resource();
            resource.setLocalVersion((Integer) row[0]);
            resource.setVersion((Integer) row[1]);
            resource.setAutoDownload((Boolean) row[2]);
            resources.insertOrReplace(resource);
        }
        assertEquals(2, resources.loadAllNeedUpdate().size());
    }
}
