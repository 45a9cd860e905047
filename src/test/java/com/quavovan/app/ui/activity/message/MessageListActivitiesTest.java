/*
 * Each case has one account act through RestClient (follow, like, comment or join request) and
 * then switches the session to the receiving account. The intent the Navigator starts is built
 * into the list activity. After the first row is bound, the test checks its text and its unread
 * background, taps it, and inspects the intent the application then started. Read state is
 * confirmed through the local repositories that RepositoryFactory creates, not through the server.
 */
package com.quavovan.app.ui.activity.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.quavovan.app.R;
import com.quavovan.app.ServerRule;
import com.quavovan.app.data.entity.GroupMemberEntity;
import com.quavovan.app.data.entity.InteractMsgEntity;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.data.net.RestClient;
import com.quavovan.app.data.repository.RepositoryFactory;
import com.quavovan.app.message.MessageConstant;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.ui.activity.VoiceDetailActivity;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The interaction and system message lists, opened through the Navigator, against the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageListActivitiesTest {

    @Rule
    public final ServerRule serverRule = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This host serves only as the context the Navigator starts from. The started intents are read
     * from the application's shadow.
     */
    private final Activity from = Robolectric.buildActivity(Activity.class).setup().get();

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The tests tell unread rows from read rows by this solid container color.
     */
    private static int background(View row) {
        return ((ColorDrawable) row.findViewById(R.id.vg_container).getBackground()).getColor();
    }

    @Test
    public void followNoticeShowsUnreadInFansListAndIsReadAfterLeaving() throws Exception {
        long uid = serverRule.logIn("13800000001").accountInfo.uid;
        // Logging in twice yields both uids and leaves the second account active, which then
        // follows the first.
        long fanUid = serverRule.logIn("13800000002").accountInfo.uid;
        RestClient.getInstance(app).addUserFollow(uid).blockingFirst();
        // Switching back shows the notices the first account received.
        serverRule.logIn("13800000001");

        Navigator.getInstance().gotoInteractMsgList(from, InteractMsgEntity.TYPE_FOLLOW);
        ActivityController<InteractMsgListActivity> controller =
                Robolectric.buildActivity(InteractMsgListActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        RecyclerView list = controller.get().findViewById(R.id.rv_item_list);
        // The nickname check ensures a message row is bound, not a placeholder view.
        ServerRule.idleUntil(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.tv_nickname) != null);
        View row = list.getChildAt(0);
        assertEquals("晚风朗读", text(row, R.id.tv_nickname));
        assertEquals("关注了你", text(row, R.id.tv_content));
        assertEquals(app.getResources().getColor(R.color.interact_msg_unread_bg), background(row));

        // The tap turns the row white at once and opens the follower's profile by extra_uid.
        row.performClick();
        assertEquals(app.getResources().getColor(R.color.white), background(row));
        assertEquals(fanUid, shadowOf(app).getNextStartedActivity().getLongExtra("extra_uid", 0));
        // Leaving the screen stores the newest follow notice's createTime as the account's last
        // read follow time.
        controller.pause().stop();
        long createTime = ((InteractMsgListActivity.ItemListAdapter) list.getAdapter()).getItem(0).createTime;
        assertEquals(Long.valueOf(createTime), RepositoryFactory.createUserInfoRepository().get(uid).getLastFollowMsgTime());
    }

    /** Another user's like and comment reach the post's author, whose own like does not; each opens the post. */
    @Test
    public void likeAndCommentNoticesReachTheAuthorAndOpenThePost() throws Exception {
        serverRule.logIn("13800000001");
        RestClient client = RestClient.getInstance(app);
        // Post 2 belongs to the second account. The first account likes it and comments on it.
        long poemOfUser2 = 2;
        client.postLike(poemOfUser2, 1).blockingFirst();
        PostEntity comment = new PostEntity();
        comment.parentPostId = poemOfUser2;
        comment.content = "好诗";
        long commentId = client.channelPost(comment, 0).blockingFirst().postId;
        serverRule.logIn("13800000002");
        // Post 4 is the second account's own reply, liked by that same account.
        long replyOfUser2 = 4;
        client.postLike(replyOfUser2, 1).blockingFirst();

        // Likes and comments go through the same steps and differ only in content text and sub
        // post id.
        for (int type : new int[] {InteractMsgEntity.TYPE_LIKE, InteractMsgEntity.TYPE_COMMENT}) {
            Navigator.getInstance().gotoInteractMsgList(from, type);
            Activity activity = Robolectric.buildActivity(InteractMsgListActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            RecyclerView list = activity.findViewById(R.id.rv_item_list);
            ServerRule.idleUntil(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.tv_nickname) != null);
            View row = list.getChildAt(0);
            assertEquals("林间读书人", text(row, R.id.tv_nickname));
            assertEquals(type == InteractMsgEntity.TYPE_LIKE ? "点亮了你的作品" : "评论了你的作品：好诗", text(row, R.id.tv_content));
            row.performClick();
            Intent post = shadowOf(app).getNextStartedActivity();
            assertEquals(VoiceDetailActivity.class.getName(), post.getComponent().getClassName());
            assertEquals(poemOfUser2, post.getLongExtra("extra_postId", 0));
            // Like notices carry a sub post id of 0, while comment notices carry the comment's id.
            // The default of -1 keeps a missing extra from passing as 0.
            assertEquals(type == InteractMsgEntity.TYPE_LIKE ? 0 : commentId, post.getLongExtra("extra_sub_postId", -1));
        }
    }

    @Test
    public void joinRequestNoticeOpensTheAuditDialogThatLetsTheMemberIn() throws Exception {
        long uid = serverRule.logIn("13800000001").accountInfo.uid;
        long poetryGroupOfUser2 = 2;
        // The first account asks to join the second account's group 2. The owner then looks at
        // system informs.
        RestClient.getInstance(app).joinGroup(poetryGroupOfUser2).blockingFirst();
        serverRule.logIn("13800000002");

        Navigator.getInstance().gotoInteractMsgList(from, InteractMsgEntity.TYPE_SYS_INFORM);
        Activity activity = Robolectric.buildActivity(InteractMsgListActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_item_list);
        ServerRule.idleUntil(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.tv_nickname) != null);
        // Tapping a join notice opens an audit dialog instead of another screen.
        list.getChildAt(0).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("林间读书人申请加入你的圈子，是否通过申请？", ((TextView) dialog.findViewById(R.id.md_content)).getText().toString());

        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        ServerRule.idleUntil(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        List<GroupMemberEntity> members = RestClient.getInstance(app).getGroupMemberList(poetryGroupOfUser2, 20, null).blockingFirst().list;
        // Approval appends the applicant, so the first account is the last member listed.
        assertEquals(uid, members.get(members.size() - 1).uid);
    }

    @Test
    public void systemMessagesAreStoredShownAndReadOnTap() throws Exception {
        // System messages come from local storage for this uid, not from an action by another
        // account.
        long uid = serverRule.logIn("13800000001").accountInfo.uid;

        Navigator.getInstance().gotoSysMsgList(from);
        Activity activity = Robolectric.buildActivity(SysMsgListActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_item_list);
        ServerRule.idleUntil(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.tv_nickname) != null);
        assertEquals("系统通知", text(list.getChildAt(0), R.id.tv_nickname));
        assertEquals(app.getResources().getColor(R.color.interact_msg_unread_bg), background(list.getChildAt(0)));

        list.getChildAt(0).performClick();
        // Page 1 of 20 in the local store shows the tapped message marked read.
        assertEquals(MessageConstant.SYS_MSG_STATUS_READ, RepositoryFactory.createSysMessageRepository().getList(uid, 1, 20).get(0).getStatus());
        Intent notices = shadowOf(app).getNextStartedActivity();
        assertEquals(InteractMsgListActivity.class.getName(), notices.getComponent().getClassName());
        // The tap opens the interaction list filtered to system informs.
        assertEquals(InteractMsgEntity.TYPE_SYS_INFORM, notices.getIntExtra("extra_message_type", 0));
    }
}
