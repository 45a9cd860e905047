/*
 * Sends push broadcasts whose content is a Base64-encoded JSON array of messages, and records what
 * a listener built on the default listener receives. It overrides only the system ring and private
 * chat callbacks, so received holds just those two types, in arrival order. The listener joins the
 * shared CloudMessageHandler before each test and leaves after, so no test sees another's
 * messages.
 */
package com.quavovan.app.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.quavovan.app.message.entity.PrivateChatMsg;
import com.quavovan.app.message.entity.SysRingMsg;
import com.quavovan.app.message.impl.CloudMessageListenerDefaultImpl;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A push broadcast reaches AliMessageReceiver, and CloudMessageHandler hands its messages to the
 * registered listeners by type.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    private final List<Object> received = new ArrayList<>();
    private final CloudMessageListener listener = new CloudMessageListenerDefaultImpl() {
        @Override
        public void onMessage(SysRingMsg msg) {
            received.add(msg);
        }

        @Override
        public void onMessage(PrivateChatMsg msg) {
            received.add(msg);
        }
    };

    @Before
    public void register() {
        CloudMessageHandler.getInstance().addListener(listener);
    }

    @After
    public void unregister() {
        CloudMessageHandler.getInstance().removeListener(listener);
    }

    private static void push(String content) {
        Context context = RuntimeEnvironment.getApplication();
        // The broadcast goes to the app's own package under the push receive action, with the
        // payload in the content extra.
        context.sendBroadcast(new Intent("com.alibaba.sdk.android.push.RECEIVE")
                .setPackage(context.getPackageName())
                .putExtra("content", content));
        // The broadcast is delivered through the main looper, and idling it runs the receiver
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String base64(String json) {
        return Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void broadcastReachesListenerAsTypedMessages() {
        // Base type 1 with sub type 1 becomes a SysRingMsg, and base type 2 with sub type 4
        // becomes a PrivateChatMsg whose fields come from msg.
        push(base64("[{\"baseType\":1,\"subType\":1,\"msg\":{}},"
                + "{\"baseType\":2,\"subType\":4,\"msg\":{\"senderUid\":42,\"senderNickname\":\"Ann\","
                + "\"contentType\":1,\"content\":\"你好\",\"resourceInfo\":{\"resourceUrl\":\"http://x/v.mp3\","
                + "\"resourceDuration\":3000}}}]"));

        assertEquals(2, received.size());
        assertTrue(received.get(0) instanceof SysRingMsg);
        PrivateChatMsg chat = (PrivateChatMsg) received.get(1);
        assertEquals(42, chat.senderUid);
        assertEquals("Ann", chat.senderNickname);
        assertEquals("你好", chat.content);
        // the sub type, not the body, gives the content type
        assertEquals(4, chat.contentType);
        assertEquals("http://x/v.mp3", chat.resourceInfo.resourceUrl);
        assertEquals(3000, chat.resourceInfo.resourceDuration);
    }

    @Test
    public void unknownTypesAndBadElementsAreDroppedAndBadPayloadsIgnored() {
        // A payload that is not Base64 and one that decodes to an object rather than an array are
        // both ignored without throwing.
        push("not base64 at all!");
        push(base64("{\"baseType\":1}"));
        // Of these five elements, only the last reaches a recorded callback; the others have a
        // type pair that yields neither recorded type or have no msg.
        push(base64("[{\"baseType\":2,\"subType\":5,\"msg\":{\"senderUid\":1}},"
                + "{\"baseType\":1,\"subType\":11,\"msg\":{}},"
                + "{\"baseType\":9,\"subType\":1,\"msg\":{}},"
                + "{\"baseType\":2,\"subType\":1},"
                + "{\"baseType\":1,\"subType\":1,\"msg\":{}}]"));

        assertEquals(1, received.size());
        assertTrue(received.get(0) instanceof SysRingMsg);
    }
}
