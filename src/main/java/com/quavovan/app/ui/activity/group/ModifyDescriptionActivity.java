/*
 * Edits one piece of text, either a group's description or the local user's signature, chosen by
 * the "modify_type" intent extra. onCreate reads the ids and the mode, sets up the views, and then
 * loadData pre-fills the editor from the server. Publishing sends the edited text back through
 * GroupLogic or UserLogic and closes the screen on success. In group mode, an
 * UpdateGroupDescriptionEvent carrying the new text is posted on the default EventBus. A
 * modifyType matching neither constant turns loading and publishing into no-ops.
 */
package com.quavovan.app.ui.activity.group;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavovan.app.R;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.entity.EmptyDataEntity;
import com.quavovan.app.data.entity.GroupResultEntity;
import com.quavovan.app.data.entity.UserInfoEntity;
import com.quavovan.app.data.entity.UserInfoResultEntity;
import com.quavovan.app.event.UpdateGroupDescriptionEvent;
import com.quavovan.app.logic.GroupLogic;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.util.ToastUtils;

import de.greenrobot.event.EventBus;

public class ModifyDescriptionActivity extends BaseToolbarSwipBackActivity {

    @BindView(R.id.et_description)
    EditText etDescription;

    @BindView(R.id.tv_text_count)
    TextView tvTextCount;

    @BindView(R.id.tv_toolbar_action)
    TextView tvPublish;

    private long groupId;
    private long uid;
    /**
     * Used only in the counter text; nothing here limits how much the editor accepts.
     */
    private final int maxTextLength = 128;

    private GroupLogic mGroupLogic;
    private UserLogic mUserLogic;
    private Activity mActivtiy;

    /**
     * Values expected in the "modify_type" extra. They are public static but not final.
     */
    public static int EXTRA_UPDATE_GROUP_DESCRIPTION = 1;
    public static int EXTRA_UPDATE_OWNER_DESCRIPTION = 2;

    /**
     * Stays at -1 until onCreate reads the extra, and -1 matches neither mode.
     */
    private int modifyType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_description);
        mActivtiy = this;

        mGroupLogic = LogicFactory.getGroupLogic(mActivtiy);
        mUserLogic = LogicFactory.getUserLogic(mActivtiy);

        addLogic(mGroupLogic);
        addLogic(mUserLogic);

        // Defaults to -1 when the extra is absent, and is used only in group mode.
        groupId = getIntent().getLongExtra("extra_group_id", -1);
        modifyType = getIntent().getIntExtra("modify_type", -1);
        // Used only in owner mode, both to load and to identify the signature being edited.
        uid = getLocalUid();
        // Must run after modifyType is read, because initViews picks the hint from it.
        initViews();

        loadData();

    }

    /**
     * Fetches the current text for the chosen mode and puts it into the editor. Errors are
     * ignored, which leaves the editor empty for the user to type into. Setting the text fires the
     * TextWatcher, so the counter reflects the loaded text.
     */
    private void loadData() {
        if (modifyType == EXTRA_UPDATE_GROUP_DESCRIPTION) {
            mGroupLogic.getGroupInfo(groupId, new LogicCallback<GroupResultEntity>() {
                @Override
                public void onFinish(GroupResultEntity result) {
                    showGroupDescription(result);
                }

                @Override
                public void onError(int errorCode, String errorMessage) {

                }

                private void showGroupDescription(GroupResultEntity result) {
                    // An empty description leaves the editor empty, so the hint set in initViews
                    // stays visible.
                    if (StringUtils.isNotEmpty(result.group.description)) {
                        etDescription.setText(result.group.description);
                    }
                }
            });
        } else if (modifyType == EXTRA_UPDATE_OWNER_DESCRIPTION) {
            mUserLogic.getUserInfo(uid, new LogicCallback<UserInfoResultEntity>() {
                @Override
                public void onFinish(UserInfoResultEntity result) {
                    showOwnerSignature(result);
                }

                @Override
                public void onError(int errorCode, String errorMessage) {

                }

                private void showOwnerSignature(UserInfoResultEntity result) {
                    if (StringUtils.isNotEmpty(result.user.sign)) {
                        etDescription.setText(result.user.sign);
                    }
                }
            });
        }
    }

    private void initViews() {

        setTitle("圈子");

        tvPublish.setText("发表");
        tvPublish.setVisibility(View.VISIBLE);

        if (modifyType == EXTRA_UPDATE_GROUP_DESCRIPTION) {
            etDescription.setHint("请填写圈子简介");
        } else if (modifyType == EXTRA_UPDATE_OWNER_DESCRIPTION) {
            etDescription.setHint("请填写圈主简介");
        }

        etDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter shows the current length against maxTextLength; for example, five
                // characters show as "5/128".
                tvTextCount.setText(editable.length() + "/" + maxTextLength);

            }
        });


    }

    @OnClick(R.id.tv_toolbar_action)
    public void onClickPublish() {
        // Empty text shows a toast and sends nothing to the server.
        String description = etDescription.getText().toString();
        if (StringUtils.isEmpty(description)) {
            ToastUtils.showToast("请输入内容");
            return;
        }

        doModifyDescriptionInfo(description);

    }

    private void doModifyDescriptionInfo(final String description) {
        if (modifyType == EXTRA_UPDATE_GROUP_DESCRIPTION) {
            mGroupLogic.updateGroupInfo(groupId, null, null, description, new LogicCallback<EmptyDataEntity>() {
                @Override
                public void onFinish(EmptyDataEntity result) {
                    showUpdateResult(result);
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    ToastUtils.showToast(errorMessage);
                }

                private void showUpdateResult(EmptyDataEntity result) {
                    // The event carries the text that was sent rather than anything from the
                    // result, so listeners can update without reloading the group.
                    EventBus.getDefault().post(new UpdateGroupDescriptionEvent(description));
                    ToastUtils.showToast("修改成功");
                    // Closing happens only on success; on error the screen stays open with the
                    // toast, so the user can retry.
                    mActivtiy.finish();

                }
            });
        } else if (modifyType == EXTRA_UPDATE_OWNER_DESCRIPTION) {
            // Owner mode updates the logged-in user's signature and, unlike group mode, posts no
            // event.
            mUserLogic.updateSignature(description, new LogicCallback<UserInfoEntity>() {
                @Override
                public void onFinish(UserInfoEntity result) {
                    showSignatureUpdated(result);
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    ToastUtils.showToast(errorMessage);
                }

                private void showSignatureUpdated(UserInfoEntity result) {
                    ToastUtils.showToast("修改成功");
                    mActivtiy.finish();

                }
            });
        }
    }
}
