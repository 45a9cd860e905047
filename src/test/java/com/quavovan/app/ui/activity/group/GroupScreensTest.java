/*
 * Exercises the group creation, group detail, group settings and description editing screens. It
 * uses click and open from SelectArticleActivityTest to tap views and to take up the activity the
 * app just started. Cover images reach CreateGroupActivity as results delivered with
 * receiveResult. Membership, edits and leaving are checked both on screen and by reading the
 * server through RestClient after the screen finishes. The last case covers the guard toasts for a
 * missing cover, empty text and a missing group id.
 */
package com.quavovan.app.ui.activity.group;

import static com.quavovan.app.ui.activity.SelectArticleActivityTest.click;
import static com.quavovan.app.ui.activity.SelectArticleActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavovan.app.R;
import com.quavovan.app.ServerRule;
import com.quavovan.app.data.entity.GroupEntity;
import com.quavovan.app.data.net.RestClient;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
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

@RunWith(RobolectricTestRunner.class)
public class GroupScreensTest {

    @Rule
    public final ServerRule serverRule = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /** Waits for the list's data to be laid out (not its empty view) and taps the first row. */
    private static void tapFirstRow(RecyclerView list) throws InterruptedException {
        // Both conditions are needed: the data can arrive before layout, and position 0 only gets
        // a view holder once its row is laid out.
        ServerRule.idleUntil(() -> !((BaseQuickAdapter) list.getAdapter()).getData().isEmpty()
                && list.findViewHolderForAdapterPosition(0) != null);
        click(list.findViewHolderForAdapterPosition(0).itemView);
    }

    /** Opens the modify screen that the app started, waits for the text it shows and publishes another. */
    private void modify(String shown, String published) throws InterruptedException {
        // open takes the ModifyDescriptionActivity just launched, so modify must be called
        // directly after the click that starts it.
        ModifyDescriptionActivity modify = open(ModifyDescriptionActivity.class);
        EditText text = modify.findViewById(R.id.et_description);
        // This waits until the loaded text equals shown, so the screen has its current value
        // before setText replaces it.
        ServerRule.idleUntil(() -> shown.contentEquals(text.getText()));
        text.setText(published);
        click(modify.findViewById(R.id.tv_toolbar_action));
        // Finishing marks the save as done, so callers can assert on the result right afterwards.
        ServerRule.idleUntil(modify::isFinishing);
    }

    private List<GroupEntity> myGroups() {
        // This reads the first page of up to 10 of the logged-in account's groups, blocking until
        // the server answers.
        return RestClient.getInstance(app).getMyGroupList(10, null).blockingFirst().list;
    }

    @Test
    public void aCoverShotWhileCreateGroupIsRecreatedIsShown() throws Exception {
        // Both permissions are granted so the camera choice can launch without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ActivityController<CreateGroupActivity> screen = Robolectric.buildActivity(CreateGroupActivity.class).setup();
        click(screen.get().findViewById(R.id.tv_add_cover));
        RecyclerView choices = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        ServerRule.idleUntil(() -> choices.getChildCount() > 1);
        // Index 1 in the dialog starts the camera. Index 0, used in the next case, picks a file
        // whose URI returns in the result data.
        click(choices.getChildAt(1));
        // The intent is captured from the application before recreate() so it can be delivered to
        // the new instance.
        Intent camera = shadowOf(app).getNextStartedActivity();
        CreateGroupActivity activity = screen.recreate().get();
        // The result carries null data, so the cover can show only if the new instance kept where
        // the shot was written across recreation.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_upload_cover_img).getVisibility());
    }

    @Test
    public void createGroupUploadsTheCoverAndAppliesForReview() throws Exception {
        serverRule.logIn("13800000002");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File cover = new File(app.getFilesDir(), "cover.png");
        // A fixture image is copied into app storage so a file URI to it can be returned as the
        // picked cover.
        Files.copy(Paths.get("stubs/server/files/cover.png"), cover.toPath());
        CreateGroupActivity activity = Robolectric.buildActivity(CreateGroupActivity.class).setup().get();

        click(activity.findViewById(R.id.tv_add_cover));
        RecyclerView choices = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        ServerRule.idleUntil(() -> choices.getChildCount() > 0);
        click(choices.getChildAt(0));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(cover)));
        ((EditText) activity.findViewById(R.id.et_group_name)).setText("朗读新人营");
        ((EditText) activity.findViewById(R.id.et_apply_reason)).setText("带新人一起读");
        click(activity.findViewById(R.id.btn_apply));

        // Finishing marks a successful application, after which the server is queried for the new
        // group.
        ServerRule.idleUntil(activity::isFinishing);
        assertEquals("申请成功,官方将在3个工作日内进行审核", ShadowToast.getTextOfLatestToast());
        GroupEntity created = myGroups().get(0);
        assertEquals("朗读新人营", created.title);
        assertEquals("带新人一起读", created.requestInfo);
        // The cover was uploaded, so its URL points under the server's uploads path rather than at
        // the local file.
        assertTrue(created.coverUrl.startsWith(serverRule.server.url() + "/uploads/"));
    }

    @Test
    public void nonMemberSeesTheJoinButtonAndTheGroupsPosts() throws Exception {
        serverRule.logIn("13800000001");
        GroupsListActivity list = Robolectric.buildActivity(GroupsListActivity.class).setup().get();
        // The first group in the public list is one the first account has not joined.
        tapFirstRow(list.findViewById(R.id.rv_item_list));

        GroupDetailActivity detail = open(GroupDetailActivity.class);
        // The join button may not exist until the detail has loaded, and the title check confirms
        // it is the tapped group.
        ServerRule.idleUntil(() -> detail.findViewById(R.id.btn_join) != null
                && "诗歌朗诵团".contentEquals(((TextView) detail.findViewById(R.id.tv_title)).getText()));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_join).getVisibility());
        // Non-members get no settings action in the toolbar.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_toolbar_action).getVisibility());

        // The tab at index 1 switches the list to the group's posts.
        click(((ViewGroup) detail.findViewById(R.id.tl_tabs)).getChildAt(1));
        RecyclerView posts = detail.findViewById(R.id.rv_item_list);
        ServerRule.idleUntil(() -> posts.getChildCount() > 1);
        assertEquals("晚风朗读", ((TextView) posts.getChildAt(1).findViewById(R.id.tv_author_name)).getText().toString());

        // 加入 sends a request for the owner's audit
        click(detail.findViewById(R.id.btn_join));
        // The join button hides once the request has been sent.
        ServerRule.idleUntil(() -> detail.findViewById(R.id.btn_join).getVisibility() == View.GONE);
        assertEquals("申请成功，等待圈主审核", ShadowToast.getTextOfLatestToast());
        // The second account owns the group, so the join request is the newest entry in its
        // interaction messages.
        serverRule.logIn("13800000002");
        assertEquals("申请加入圈子诗歌朗诵团", RestClient.getInstance(app).interactMsgList(10, null, 0).blockingFirst().list.get(0).content);
    }

    @Test
    public void ownerEditsTheDescriptionThenLeavesTheGroup() throws Exception {
        serverRule.logIn("13800000001");
        MyGroupsListActivity list = Robolectric.buildActivity(MyGroupsListActivity.class).setup().get();
        // The first account owns its first group, so the detail shows settings and hides join.
        tapFirstRow(list.findViewById(R.id.rv_item_list));
        GroupDetailActivity detail = open(GroupDetailActivity.class);
        View settings = detail.findViewById(R.id.tv_toolbar_action);
        // Settings only turn visible once the detail knows the viewer is the owner.
        ServerRule.idleUntil(() -> settings.getVisibility() == View.VISIBLE);
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) detail.findViewById(R.id.activity_movies_toolbar).getBackground()).getColor());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_join).getVisibility());

        click(settings);
        GroupSettingActivity setting = open(GroupSettingActivity.class);
        click(setting.findViewById(R.id.ll_modify_description));
        // The detail screen stays open behind settings and must show the new description without
        // being reopened.
        modify("每周读一篇散文", "每周读两篇散文");
        assertEquals("每周读两篇散文", ((TextView) detail.findViewById(R.id.tv_desc)).getText().toString());
        // The edit is also stored on the server.
        assertEquals("每周读两篇散文", myGroups().get(0).description);
        // The owner's own description is edited separately and shows in tv_sign on the detail.
        click(setting.findViewById(R.id.ll_modify_owner_description));
        modify("每天读一篇好文章", "每天读两篇好文章");
        assertEquals("每天读两篇好文章", ((TextView) detail.findViewById(R.id.tv_sign)).getText().toString());

        click(setting.findViewById(R.id.ll_exit_group));
        // Leaving needs confirmation through the dialog's positive button.
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        ServerRule.idleUntil(setting::isFinishing);
        assertEquals("退出圈子成功", ShadowToast.getTextOfLatestToast());
        // The left group is identified by title and must be gone from the account's groups.
        assertFalse(myGroups().stream().anyMatch(group -> group.title.equals("散文读书会")));
    }

    @Test
    public void groupScreensStopWithoutCoverTextOrGroup() throws Exception {
        serverRule.logIn("13800000001");
        CreateGroupActivity create = Robolectric.buildActivity(CreateGroupActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.et_group_name)).setText("朗读新人营");
        ((EditText) create.findViewById(R.id.et_apply_reason)).setText("带新人一起读");
        // No cover was chosen, so the apply click stops at a toast with name and reason filled.
        click(create.findViewById(R.id.btn_apply));
        assertEquals("请上传圈子封面", ShadowToast.getTextOfLatestToast());

        // This builds by hand the intent the settings screen sends, for group 1 with modify type
        // 1.
        Intent intent = new Intent(app, ModifyDescriptionActivity.class).putExtra("extra_group_id", 1L).putExtra("modify_type", 1);
        ModifyDescriptionActivity modify = Robolectric.buildActivity(ModifyDescriptionActivity.class, intent).setup().get();
        EditText text = modify.findViewById(R.id.et_description);
        // The text is emptied only after the current value has loaded, otherwise the load could
        // refill it.
        ServerRule.idleUntil(() -> text.length() > 0);
        text.setText("");
        click(modify.findViewById(R.id.tv_toolbar_action));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        // Without a group id extra the detail finishes at once, shows a toast and starts nothing.
        assertTrue(Robolectric.buildActivity(GroupDetailActivity.class).setup().get().isFinishing());
        assertEquals("参数非法", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
