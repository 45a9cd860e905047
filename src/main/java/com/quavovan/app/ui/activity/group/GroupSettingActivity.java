/*
 * Group settings screen that offers editing the group description, editing the owner's
 * description, and leaving the group. The group id arrives as an intent extra in onCreate and is
 * shared by all three actions. Both edit actions pass it to the navigator with a flag that picks
 * which text to edit. Leaving asks for confirmation, calls GroupLogic.leaveGroup, and closes the
 * screen on success.
 */
package com.quavovan.app.ui.activity.group;

import android.app.Activity;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quavovan.app.R;
import com.quavovan.app.data.entity.EmptyDataEntity;
import com.quavovan.app.logic.GroupLogic;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.ui.dialog.SimpleDialogUtils;
import com.quavovan.app.util.ToastUtils;

public class GroupSettingActivity extends BaseToolbarSwipBackActivity {


    private Activity mActivity;

    private GroupLogic mGroupLogic;
    private long groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_setting);

        ButterKnife.bind(this);
        mActivity = this;
        // A missing extra gives 0, and the exit confirmation then skips the leave request.
        groupId = getIntent().getLongExtra("extra_group_id",0l);
        mGroupLogic = LogicFactory.getGroupLogic(mActivity);
        addLogic(mGroupLogic);
        setTitle("圈子设置");
    }

    @OnClick(R.id.ll_modify_description)
    public void modifyGroupDescription(){

        // groupId is forwarded here without the positive check that leaving applies.
        Navigator.getInstance().gotoModifyDescription(mActivity,groupId,
                ModifyDescriptionActivity.EXTRA_UPDATE_GROUP_DESCRIPTION);
    }

    @OnClick(R.id.ll_modify_owner_description)
    public void modifyOwnerDescription() {
        Navigator.getInstance().gotoModifyDescription(mActivity,groupId,
                ModifyDescriptionActivity.EXTRA_UPDATE_OWNER_DESCRIPTION);
    }

    @OnClick(R.id.ll_exit_group)
    public void exitGroup(){
        SimpleDialogUtils.showCustomConfirmDialog(mActivity,"你确定要退出圈子吗？大家会舍不得你的哦", new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                long id= groupId;
                // Only a positive id is sent; with id 0, confirming does nothing more.
                if ( id > 0) {
                    doLeaveGroup(id);
                }
            }
        });
    }

    //=====================================网络请求========================================
    private void doLeaveGroup(long groupId) {


        // The parameter has the same name as the field and holds the value checked in exitGroup.
        mGroupLogic.leaveGroup(groupId, new LogicCallback() {
            @Override
            public void onFinish(Object entity) {
                // The success entity is cast but its content is never read: success shows a toast
                // and finishes the activity, while an error only shows the message.
                onLeaveGroupSuccess((EmptyDataEntity)entity);
            }

            public void onLeaveGroupSuccess(EmptyDataEntity result) {
                ToastUtils.showToast("退出圈子成功");
                mActivity.finish();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }

}
