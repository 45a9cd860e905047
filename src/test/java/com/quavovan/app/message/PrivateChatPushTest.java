package com.quavovan.app.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.quavovan.app.ServerRule;
import com.quavovan.app.data.db.po.ChatMessage;
import com.quavovan.app.data.db.po.Conversation;
import com.quavovan.app.data.repository.RepositoryFactory;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * With MyApplication's push listener in place, a private chat push is stored for the logged-in
 * user as a message in its conversation with the sender.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateChatPushTest {

    @Rule
    public final ServerRule serverRule = new ServerRule();

    @Test
    public void privateChatPushIsStoredInConversation() {
        long localUid = serverRule.logIn("13800000001").accountInfo.uid;
        long senderUid = serverRule.logIn("13800000002").accountInfo.uid;
        serverRule.logIn("13800000001");
        String json = "[{\"baseType\":2,\"subType\":1,\"msg\":{\"msgId\":\"7\",\"senderUid\":" + senderUid
                + ",\"senderNickname\":\"晚风朗读\",\"content\":\"你好\",\"createTime\":1000}}]";
        Context context = RuntimeEnvironment.getApplication();
        context.sendBroadcast(new Intent("com.alibaba.sdk.android.push.RECEIVE").setPackage(context.getPackageName())
                .putExtra("content", Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8))));
        shadowOf(Looper.getMainLooper()).idle();

        Conversation conversation = RepositoryFactory.createConversationRepository().getByUidPair(localUid, senderUid);
        assertEquals("晚风朗读", conversation.otherNickname);
        assertEquals("你好", conversation.lastMsgTips);
        ChatMessage message = RepositoryFactory.createChatMessageRepository().getList(conversation.getId(), 1, 1).get(0);
        assertEquals("你好", message.content);
        assertEquals(senderUid, message.senderUid);
        assertEquals(localUid, message.localUid);
        assertEquals(1000, message.createTime);
    }
}
