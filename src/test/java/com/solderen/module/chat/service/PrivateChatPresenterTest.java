/*
 * Exercises PrivateChatPresenter's static helpers on hand-built ChatMessages, plus one send
 * against the ServerRule's server. message() makes a message owned by local uid 7, and rows()
 * flattens each ChatItem to "type tips avatar", so a whole chat list compares as one list of
 * strings. The tests cover three things. The first is which rows prepending and appending add,
 * including avatars, time tips and the random-message tip. The second is how buildLastMsgTips
 * words a last message. The third is that a text the server rejects reaches showErrorMessage and
 * is not stored.
 */
package com.solderen.module.chat.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quavovan.app.ServerRule;
import com.quavovan.app.data.db.po.Account;
import com.quavovan.app.data.db.po.ChatMessage;
import com.quavovan.app.data.db.po.User;
import com.quavovan.app.data.repository.RepositoryFactory;
import com.solderen.module.chat.b.ChatViewStub;
import com.solderen.module.chat.model.ChatItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the private chat and the conversation list rest on: the rows and tips of the chat
 * list, the last-message tips, and a text the server refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateChatPresenterTest {

    @Rule
    public final ServerRule serverRule = new ServerRule();

    /**
     * Milliseconds per minute; the gaps used below are 30, 31 and 1 minutes.
     */
    private static final long MINUTE = 60 * 1000;

    /**
     * With local uid 7, a senderUid of 7 is the user's own message and 8 the friend's, which picks
     * the avatar each row gets.
     */
    private static ChatMessage message(long senderUid, int contentType, long createTime, boolean random) {
        ChatMessage message = new ChatMessage();
        message.setLocalUid(7);
        message.setSenderUid(senderUid);
        message.setContentType(contentType);
        message.setCreateTime(createTime);
        message.randomMsg = random;
        return message;
    }

    private static List<String> rows(List<ChatItem> items) {
        List<String> rows = new ArrayList<>();
        for (ChatItem item : items) {
            // A null tip or avatar is left out, so "2 friend.png" is a message row and "1
            // 2020-01-01 11:01" is a tip row with no avatar.
            rows.add(item.type + (item.tips == null ? "" : " " + item.tips) + (item.avatarUrl == null ? "" : " " + item.avatarUrl));
        }
        return rows;
    }

    @Test
    public void chatListTipsGapsOverHalfAnHourAndTheFirstRandomMessageOnce() {
        Account account = new Account();
        account.setAvatarUrl("me.png");
        User friend = new User();
        friend.setAvatarUrl("friend.png");
        Calendar calendar = Calendar.getInstance();
        calendar.set(2020, Calendar.JANUARY, 1, 10, 0, 0);
        long base = calendar.getTimeInMillis();

        List<ChatItem> items = new ArrayList<>();
        // The messages are passed newest first, yet the rows come out oldest first: the friend's
        // text (type 2) and then the user's (type 3). Their gap of exactly 30 minutes adds no time
        // tip.
        PrivateChatPresenter.prependChatMessages(items, new ArrayList<>(Arrays.asList(
                message(7, 1, base + 30 * MINUTE, false), message(8, 1, base, false))), account, friend);
        // The gap from 10:30 to 11:01 is 31 minutes, over half an hour, so a time tip row (type 1)
        // reading 11:01 comes before the friend's image row (type 4).
        PrivateChatPresenter.appendChatMessage(items, message(8, 2, base + 61 * MINUTE, false), account, friend);
        // One minute after the image there is no time tip. The random voice message gives row type
        // 12 and then a tip row of type 100.
        PrivateChatPresenter.appendChatMessage(items, message(8, 4, base + 62 * MINUTE, true), account, friend);
        assertEquals(Arrays.asList("2 friend.png", "3 me.png", "1 2020-01-01 11:01", "4 friend.png",
                "12 friend.png", "100 这是一条随机消息，回复即可开始聊天"), rows(items));

        List<ChatItem> another = new ArrayList<>();
        // Appended to an empty list, a random message yields only its own row: no time tip and no
        // random-message tip.
        PrivateChatPresenter.appendChatMessage(another, message(8, 1, base, true), account, friend);
        assertEquals(1, another.size());
    }

    @Test
    public void lastMessageTipsFollowTypeAndSender() {
        // A plain text message's tip is the text passed in. The last argument matches the sender
        // in every case here.
        assertEquals("你好", PrivateChatPresenter.buildLastMsgTips(message(8, 1, 0, false), "你好", 7, 8));
        // Sender equal to the local uid words the tip as sent by me. Content type 4 is a voice
        // message and type 2 an image.
        assertEquals("我发送了1条语音", PrivateChatPresenter.buildLastMsgTips(message(7, 4, 0, false), null, 7, 7));
        assertEquals("给你发送了1条图片", PrivateChatPresenter.buildLastMsgTips(message(8, 2, 0, false), null, 7, 8));
        // A random message gives the drift-bottle tip even when it has text.
        assertEquals("收到了1个漂流瓶", PrivateChatPresenter.buildLastMsgTips(message(8, 1, 0, true), "你好", 7, 8));
        // An unknown content type, 99, falls back to a generic "sent 1 message".
        assertEquals("发送了1条信息", PrivateChatPresenter.buildLastMsgTips(message(8, 99, 0, false), null, 7, 8));
    }

    @Test
    public void aRefusedTextReachesTheViewAndIsNotStored() throws Exception {
        // The logged-in user's own uid is the receiver, so the server answers with code -1000.
        long uid = serverRule.logIn("13800000001").accountInfo.uid;
        List<String> errors = new ArrayList<>();
        // Only showErrorMessage is overridden, so the list records just the errors the presenter
        // reports.
        new PrivateChatPresenter(new ChatViewStub() {
            @Override
            public void showErrorMessage(int errorCode, String msg) {
                errors.add(errorCode + " " + msg);
            }
        }).sendTextMessage(5, uid, "给自己");

        ServerRule.idleUntil(() -> !errors.isEmpty());
        assertEquals("-1000 cannot message yourself", errors.get(0));
        // Page 1 of conversation 5, the id sendTextMessage was given, stays empty, so the refused
        // text was not kept locally.
        assertTrue(RepositoryFactory.createChatMessageRepository().getList(5, 1, 10).isEmpty());
    }
}
