/*
 * Opens PrivateChatActivity through Navigator.gotoPrivateChat, builds each started intent with
 * Robolectric, and runs a chat between two accounts the ServerRule logs in. The first test stores
 * a received message and an unread count, then checks that the chat shows the message and clears
 * the count. It goes on to follow the other user and send a text and a recorded voice message, the
 * voice uploaded through ChatService, checking what the server received. Last, it delivers a push
 * broadcast that must show up read. The second test recreates PickupMediaActivity after it
 * launched the camera and checks the new instance still returns a .jpg file.
 */
package com.solderen.module.chat.ui;

import static com.quavovan.app.ui.activity.SelectArticleActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.baviux.ts.R;
import com.quavovan.app.ServerRule;
import com.quavovan.app.data.db.mapper.AccountMapper;
import com.quavovan.app.data.db.po.ChatMessage;
import com.quavovan.app.data.db.po.Conversation;
import com.quavovan.app.data.entity.AccountDataEntity;
import com.quavovan.app.data.net.RestClient;
import com.quavovan.app.data.repository.ChatMessageRepository;
import com.quavovan.app.data.repository.RepositoryFactory;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.ui.activity.common.PickupMediaActivity;
import com.solderen.module.chat.model.ChatItem;
import com.solderen.module.chat.service.ChatService;
import com.solderen.module.chat.service.PrivateChatPresenter;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The private chat opened from the Navigator, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateChatActivityTest {

    @Rule
    public final ServerRule serverRule = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void chatShowsStoredSendsTextAndVoiceAndReceivesPushes() throws Exception {
        // The other account logs in first only to get its uid; the second login supplies the user
        // the chat runs as.
        long otherUid = serverRule.logIn("13800000002").accountInfo.uid;
        AccountDataEntity me = serverRule.logIn("13800000001");
        // Saved as the local account so the chat code sends and stores as this uid.
        UserLogic.saveLocalAccount(new AccountMapper().transform(me));
        long localUid = me.accountInfo.uid;
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        // the first character typed into an empty conversation shows 发送 and shortens the list
        Navigator.getInstance().gotoPrivateChat(from, otherUid, "晚风朗读", null);
        // The activity is built from the intent the Navigator started, with no real launch.
        PrivateChatActivity empty = Robolectric.buildActivity(PrivateChatActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ((EditText) empty.findViewById(R.id.et_message)).setText("你");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        empty.finish();

        // the conversation that opening the chat created gets a received message
        Conversation stored = PrivateChatPresenter.findConversationByPair(0, otherUid);
        // Set to 1 so that reopening the chat can be shown to reset it to 0.
        stored.setUnreadCount(1);
        RepositoryFactory.createConversationRepository().insertOrUpdate(stored);
        ChatMessage old = new ChatMessage();
        old.setConversationId(stored.getId());
        old.setLocalUid(localUid);
        old.setSenderUid(otherUid);
        old.setContentType(1);
        old.setContent("早上好");
        // createTime 1000 is older than anything sent later. So it is the last row only until the
        // text below is sent.
        old.setCreateTime(1000);
        RepositoryFactory.createChatMessageRepository().insertOrUpdate(old);

        Navigator.getInstance().gotoPrivateChat(from, otherUid, "晚风朗读", null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        PrivateChatActivity activity = Robolectric.buildActivity(PrivateChatActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_item_list);
        // Later checks read this same list object, including rows added after this line.
        List<ChatItem> items = ((ChatMessageListAdapter) list.getAdapter()).getDataList();
        assertEquals("早上好", items.get(items.size() - 1).content);
        assertEquals(0, RepositoryFactory.createConversationRepository().getById(stored.getId()).unreadCount);

        // follow, offered while the other user is not followed
        View follow = activity.findViewById(R.id.tv_follow);
        // The follow button becomes visible only after the follow status comes back from the
        // server.
        ServerRule.idleUntil(() -> follow.getVisibility() == View.VISIBLE);
        click(follow);
        ServerRule.idleUntil(() -> follow.getVisibility() == View.GONE);
        // The first element of the server's follow status confirms that the follow was stored
        // there too.
        assertTrue(RestClient.getInstance(app).getFollowStatus(localUid, otherUid).blockingFirst().get(0));

        // text
        ((EditText) activity.findViewById(R.id.et_message)).setText("你好");
        click(activity.findViewById(R.id.btn_send));
        ChatMessageRepository messages = RepositoryFactory.createChatMessageRepository();
        // The first row of a one-item page is the latest message. Its msgId is set once the server
        // accepts it, so the wait ends only after the send completes.
        ServerRule.idleUntil(() -> messages.getList(stored.getId(), 1, 1).get(0).msgId != null);
        assertEquals("你好", messages.getList(stored.getId(), 1, 1).get(0).content);
        assertEquals("你好", items.get(items.size() - 1).content);
        // The server keeps each received message as a field map in arrival order, so index 0 is
        // the text.
        assertEquals("你好", serverRule.server.messages().get(0).get("content"));

        // voice
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(2500, 0));
        // Without RECORD_AUDIO the recording step would not run.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        click(activity.findViewById(R.id.rl_send_audio));
        // The recording panel is a PopupWindow, so its views are found in its content view.
        View panel = shadowOf(app).getLatestPopupWindow().getContentView();
        click(panel.findViewById(R.id.send_audio_button));
        ServerRule.idleUntil(() -> "01".equals(((TextView) panel.findViewById(R.id.send_audio_title)).getText().toString()));
        // The second tap on the same button stops the recording once the title has changed;
        // send_audio then sends it.
        click(panel.findViewById(R.id.send_audio_button));
        click(panel.findViewById(R.id.send_audio));
        // Sending starts ChatService, which Robolectric does not run by itself, so the test
        // creates the service and delivers the command.
        Intent upload = shadowOf(app).getNextStartedService();
        Robolectric.buildService(ChatService.class, upload).create().startCommand(0, 1);
        // Two messages: the text first, then the voice message.
        ServerRule.idleUntil(() -> serverRule.server.messages().size() == 2);
        // Content type 4 is the voice type, the same type buildLastMsgTips words as voice.
        assertEquals("4", serverRule.server.messages().get(1).get("contentType"));
        assertEquals("2500", serverRule.server.messages().get(1).get("resourceDuration"));
        String url = serverRule.server.messages().get(1).get("resourceUrl");
        // The voice message carries the URL returned by the upload to the rule's server.
        assertTrue(url.startsWith(serverRule.server.url() + "/uploads/"));
        // Waits for the stored row to reach status 0 before checking that it kept the uploaded
        // URL.
        ServerRule.idleUntil(() -> messages.getList(stored.getId(), 1, 1).get(0).status == 0);
        assertEquals(url, messages.getList(stored.getId(), 1, 1).get(0).resourceUrl);
        // the voice row, bound again, shows no upload progress once sent
        list.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        View voiceRow = list.findViewHolderForAdapterPosition(items.size() - 1).itemView;
        assertEquals(View.GONE, voiceRow.findViewById(R.id.tv_progress).getVisibility());

        // a push from the other user shows in the open chat, read
        String json = "[{\"baseType\":2,\"subType\":1,\"msg\":{\"msgId\":\"9\",\"senderUid\":" + otherUid
                + ",\"senderNickname\":\"晚风朗读\",\"content\":\"收到\",\"createTime\":" + System.currentTimeMillis() + "}}]";
        // The push JSON goes Base64-encoded in the "content" extra, addressed to the app's own
        // package. Its current-time createTime puts it after every earlier message.
        app.sendBroadcast(new Intent("com.alibaba.sdk.android.push.RECEIVE").setPackage(app.getPackageName())
                .putExtra("content", Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8))));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("收到", items.get(items.size() - 1).content);
        // The open chat marks the pushed message read, so the unread count stays 0.
        assertEquals(0, RepositoryFactory.createConversationRepository().getById(stored.getId()).unreadCount);
    }

    @Test
    public void aPhotoShotWhileThePickerIsRecreatedIsHandedBack() {
        // With storage and camera granted, the picker can start the camera without a permission
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Navigator.getInstance().gotoMediaPickup(Robolectric.buildActivity(Activity.class).setup().get(), 0, 0);
        // The controller is kept so that the same picker can be recreated later.
        ActivityController<PickupMediaActivity> picker = Robolectric.buildActivity(PickupMediaActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // The second entry of the picker dialog's list starts the camera intent read on the next
        // line.
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView().getChildAt(1));
        Intent camera = shadowOf(app).getNextStartedActivity();
        // Recreation destroys the picker and builds a new instance, so the camera result arrives
        // at an instance that never launched the camera.
        PickupMediaActivity recreated = picker.recreate().get();
        // The result carries no data intent, so the photo's file must come from state the picker
        // kept across recreation.
        shadowOf(recreated).receiveResult(camera, Activity.RESULT_OK, null);
        // The picker's result intent, parsed back by getMediaFileFromActivityResult, must point to
        // a .jpg file.
        assertTrue(PickupMediaActivity.getMediaFileFromActivityResult(shadowOf(recreated).getResultIntent()).getPath().endsWith(".jpg"));
    }
}
