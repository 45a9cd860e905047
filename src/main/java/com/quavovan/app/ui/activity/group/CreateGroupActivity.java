/*
 * Lets a logged-in user apply to create a group: they pick a cover photo through MediaPicker,
 * enter a name and an application reason, and submit. Submitting runs three steps in order:
 * compress the chosen local image, upload it through FileUploadLogic, then send the name, the
 * uploaded cover URL and the reason through GroupLogic. On success the activity finishes.
 * mCoverLocalPath and mCoverUrl carry state between those steps, and two text watchers keep the
 * submit button enabled only while both text fields have text.
 */
package com.quavovan.app.ui.activity.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavovan.app.R;
import com.quavovan.app.annotation.NeedLogin;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.entity.CreateGroupResultEntity;
import com.quavovan.app.logic.GroupLogic;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.upload.FileUploadLogic;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.ui.imagepicker.MediaPicker;
import com.quavovan.app.util.AndroidUtil;
import com.quavovan.app.util.StatusBarUtil;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.image.GlideUtils;
import com.quavovan.app.util.image.ImageUtil;

import io.reactivex.functions.Consumer;

import java.io.File;

/**
 * 创建圈子
 */
@NeedLogin
public class CreateGroupActivity extends BaseToolbarSwipBackActivity {

    private Activity mActivity;


    @BindView(R.id.iv_background_img)
    ImageView ivBackgroundImg;
    @BindView(R.id.iv_default_cover_img)
    ImageView ivDefaultCoverImg;
    @BindView(R.id.iv_upload_cover_img)
    ImageView ivUploadCoverImg;
    @BindView(R.id.et_group_name)
    EditText etGroupName;
    @BindView(R.id.tv_text_count)
    TextView tvTextCount;
    @BindView(R.id.et_apply_reason)
    EditText etApplyReason;
    @BindView(R.id.btn_apply)
    Button btnApply;
    /**
     * Used only as the denominator of the reason counter, so a 12-character reason shows 12/256.
     */
    private final int maxCountSize = 256;

    @BindView(R.id.view_top)
    View viewTop;

    private GroupLogic mGroupLogic;
    private MediaPicker mMediaPicker;

    /**
     * Read once in onCreate; doCreateGroup shows a login prompt when it is zero or negative.
     */
    private long localUid;

    /**
     * Null until a photo is picked in onActivityResult, and while it is empty, submitting only
     * shows a toast.
     */
    private String mCoverLocalPath = null;
    /**
     * The upload callback sets this just before it calls doCreateGroup, so the create request
     * always uses the URL from the latest upload.
     */
    private String mCoverUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creat_group);
        mActivity = this;
        mGroupLogic = LogicFactory.getGroupLogic(mActivity);
        addLogic(mGroupLogic);
        localUid = getLocalUid();
        initViews();
        // mMediaPicker is created inside initViews, so restoring its state has to come after that
        // call or it would dereference null.
        mMediaPicker.onRestoreInstanceState(savedInstanceState);

    }

    @OnClick({R.id.vg_upload_cover,R.id.tv_add_cover})
    public void onClickUploadImg(){
        mMediaPicker.showPhotoDialog();
    }

    @OnClick(R.id.btn_apply)
    public void onClickSubmitApply(){

        // A cover is required before anything is sent; without one the user gets a toast and no
        // request is made.
        if (StringUtils.isEmpty(mCoverLocalPath)) {
            ToastUtils.showToast("请上传圈子封面");
            return;
        }

        // The first consumer receives the compressed file; a compression failure goes to the
        // second consumer, which only shows a toast, and no loading dialog is open at that point.
        ImageUtil.compressImage(mCoverLocalPath, new Consumer<File>() {
            @Override
            public void accept(File destFile) {
                FileUploadLogic mFileUploadLogic = LogicFactory.getFileUploadLogic(mActivity);

                // The loading dialog opens only after compression succeeds, and it is closed on
                // both upload success and upload error.
                showLoadingDialog("封面图上传中，请稍候...");
                mFileUploadLogic.uploadPhoto(destFile.getPath(), new LogicCallback() {
                    @Override
                    public void onFinish(Object entity) {
                        // The upload result is cast to String and used as the cover URL.
                        onUploadSuccess((String)entity);
                    }

                    public void onUploadSuccess(String returnUrl) {
                        hideLoadingDialog();
                        mCoverUrl = returnUrl;
                        // Creating the group is chained here, so it only runs after a cover URL
                        // has been received.
                        doCreateGroup();
                    }

                    @Override
                    public void onError(int status, String msg) {
                        hideLoadingDialog();
                        ToastUtils.showToast("封面图上传失败！");
                    }
                });
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                ToastUtils.showToast("选择的封面图压缩失败！");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // request codes used by MediaPicker for picked photos
        if ((requestCode == 8000 || requestCode == 7998) ) {
            // The picker turns the returned intent into a local path for either request code, and
            // each result replaces any earlier pick.
            mCoverLocalPath=mMediaPicker.getImagePath(data, requestCode, resultCode);
            updateCover(mCoverLocalPath);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This pairs with the restore call in onCreate, so the picker keeps its state when the
        // activity is recreated.
        mMediaPicker.onSaveInstanceState(outState);
    }

    //=====================================网络请求========================================

    private void doCreateGroup(){
        if (localUid <= 0) {
            ToastUtils.showToast("请先登录");
        }

        // Both texts are read only after the upload finishes, so edits made while it was uploading
        // are included.
        String groupName = etGroupName.getText().toString();
        String reason = etApplyReason.getText().toString();

        mGroupLogic.createGroup(groupName, mCoverUrl, reason, new LogicCallback() {
            @Override
            public void onFinish(Object entity) {
                // On success the user is told the application is under review and the screen
                // closes; on error the message from the logic layer is shown unchanged.
                onCreateGroupSuccess((CreateGroupResultEntity)entity);
            }

            public void onCreateGroupSuccess(CreateGroupResultEntity result) {
                ToastUtils.showToast("申请成功,官方将在3个工作日内进行审核");
                mActivity.finish();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }

    //=====================================UI 操作========================================

    private void updateCover(String absolutePath) {
        // The check reads the field, not the parameter; the same local file feeds both the sharp
        // preview and the blurred background.
        if(mCoverLocalPath != null){
            ivDefaultCoverImg.setVisibility(View.GONE);
            ivUploadCoverImg.setVisibility(View.VISIBLE);
            GlideUtils.loadNormalImage(mActivity,mCoverLocalPath,ivUploadCoverImg);
            GlideUtils.loadBlurImage(mActivity, mCoverLocalPath, ivBackgroundImg);
        }
    }

    private void initViews(){
        StatusBarUtil.transparencyBar(mActivity);

        // Because the status bar is made transparent, viewTop is set to the status bar's height so
        // the content below it starts under the bar.
        int statusBarHeight = AndroidUtil.calcStatusBarHeight(mActivity);
        ViewGroup.LayoutParams layoutParams = viewTop.getLayoutParams();
        layoutParams.height = statusBarHeight;
        viewTop.setLayoutParams(layoutParams);
        setTitle("创建圈子");

        mMediaPicker = new MediaPicker(this);

        etGroupName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each watcher checks the other field as well, so typing in either one updates the
                // button; for example, a name with an empty reason keeps it disabled.
                if(etApplyReason.getText().length()==0||editable.length()<=0){
                    btnApply.setEnabled(false);
                }else{
                    btnApply.setEnabled(true);
                }
            }
        });


        etApplyReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter changes on every edit, e.g. a 40-character reason shows 40/256.
                tvTextCount.setText(String.format("%d/%d",editable.length(),maxCountSize));
                if(etGroupName.getText().length()==0||editable.length()<=0){
                    btnApply.setEnabled(false);
                }else{
                    btnApply.setEnabled(true);
                }
            }
        });
    }

    @Override
    protected boolean isStatusBarLightMode() {
        // Returning false tells the base activity not to use light status bar mode on this screen.
        return false;
    }
}
