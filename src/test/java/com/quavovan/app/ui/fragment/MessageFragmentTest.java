/*
 * Seeds the local database with two conversations for the logged-in user and one for another uid.
 * It opens the home screen's fourth tab and checks that only the user's two are listed, newest
 * first, with their unread counts. It then opens one conversation and deletes the other by long
 * press and confirmation. Last, it follows the system and interaction message entries.
 */
package com.quavovan.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavovan.app.R;
import com.quavovan.app.ServerRule;
import com.quavovan.app.data.db.po.ChatMessage;
import com.quavovan.app.data.db.po.Conversation;
import com.quavovan.app.data.repository.RepositoryFactory;
import com.quavovan.app.ui.activity.HomeActivity;
import com.quavovan.app.ui.activity.message.InteractMsgListActivity;
import com.quavovan.app.ui.activity.message.SysMsgListActivity;
import com.solderen.module.chat.ui.PrivateChatActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The home screen's message tab, its conversations from the local database and its entries.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    @Rule
    public final ServerRule serverRule = new ServerRule();

    /**
     * Builds a conversation whose last message id points at a stored message. Three writes in this
     * order are needed: the message needs the conversation's id, and the conversation then needs
     * the message's id.
     */
    private static Conversation conversation(long localUid, long otherUid, String nickname, long time, int unread) {
        Conversation conversation = new Conversation();
        conversation.setLocalUid(localUid);
        conversation.setOtherUid(otherUid);
        conversation.setOtherNickname(nickname);
        // The tips text is the nickname plus a fixed suffix, which the row content is checked
        // against.
        conversation.setLastMsgTips(nickname + "的消息");
        conversation.setLastUpdateTime(time);
        conversation.setUnreadCount(unread);
        RepositoryFactory.createConversationRepository().insertOrUpdate(conversation);
        ChatMessage message = new ChatMessage();
        message.setConversationId(conversation.getId());
        RepositoryFactory.createChatMessageRepository().insertOrUpdate(message);
        conversation.setLastMsgId(message.getId());
        RepositoryFactory.createConversationRepository().insertOrUpdate(conversation);
        return conversation;
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void messageTabListsConversationsDeletesOneAndOpensEntries() {
        Application app = RuntimeEnvironment.getApplication();
        long uid = serverRule.logIn("13800000001").accountInfo.uid;
        Conversation older = conversation(uid, 20001, "甲", 1000, 0);
        conversation(uid, 20002, "乙", 2000, 3);
        // This conversation belongs to another local uid, so it must not be listed even though it
        // is the newest.
        conversation(uid + 1, 20003, "别人的", 3000, 0);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.view_main_tabs)).getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = home.findViewById(R.id.rv_conversation_list);
        // Two rows: 乙 at time 2000 comes before 甲 at 1000.
        assertEquals(2, list.getChildCount());
        assertEquals("乙", text(list, 0, R.id.tv_nickname));
        // The unread count of 3 is shown as text on the row.
        assertEquals("3", text(list, 0, R.id.tv_unread));
        assertEquals("甲的消息", text(list, 1, R.id.tv_content));

        list.getChildAt(0).performClick();
        assertEquals(PrivateChatActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // A long press on 甲's row asks for confirmation, and the positive button deletes it.
        list.getChildAt(1).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the deletion finish and the list redraw before counting rows.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getChildCount());
        // Deleting removes both the conversation and its messages from the database.
        assertNull(RepositoryFactory.createConversationRepository().getById(older.getId()));
        assertEquals(0, RepositoryFactory.createChatMessageRepository().getList(older.getId(), 1, 10).size());

        home.findViewById(R.id.tv_sys_msg).performClick();
        assertEquals(SysMsgListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.tv_interact_msg).performClick();
        assertEquals(InteractMsgListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
