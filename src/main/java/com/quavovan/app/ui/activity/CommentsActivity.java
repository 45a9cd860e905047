/*
 * Lets a logged-in user write a comment or reply on a post and publish it. onCreate reads the
 * parent PostEntity from the intent, and initView focuses the input and opens the keyboard after a
 * delay. The toolbar action calls onClickPublish, which validates the text, builds a new
 * PostEntity and hands it to PostLogic. Success broadcasts a CommentsPublishEvent, closes the page
 * and reports an analytics event; an error re-enables publishing.
 */
package com.quavovan.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.ams.common.util.StringUtil;
import com.quavovan.app.R;
import com.quavovan.app.annotation.NeedLogin;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.event.CommentsPublishEvent;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.PostLogic;
import com.quavovan.app.logic.upload.UploadEntity;
import com.quavovan.app.report.ReportUtil;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.rx.RxUtil;

import de.greenrobot.event.EventBus;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 评论页面
 */
@NeedLogin
public class CommentsActivity extends BaseToolbarSwipBackActivity {

    public static final String PARENT_POST_ID = "parent_post_id";
    @BindView(R.id.tv_toolbar_action)
    TextView tvPublish;
    @BindView(R.id.et_content)
    EditText etContent;

    private PostLogic mPostLogic;
    private long parentPostId;
    private Activity mActivity;
    private boolean isReply;
    private PostEntity mPostEntity;
    /**
     * True while an addPost request is in flight. It is reset only on error, because success
     * finishes the activity.
     */
    private boolean isPublishing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        ButterKnife.bind(this);
        mActivity = this;
        mPostLogic = LogicFactory.getPostLogic(mActivity);
        addLogic(mPostLogic);

        // The intent must carry a PostEntity under "post_entity". Without it the cast yields null
        // and reading postId below throws.
        mPostEntity = (PostEntity) getIntent().getSerializableExtra("post_entity");
        parentPostId = mPostEntity.postId;
        isReply = mPostEntity.isReply();
        initView();
    }

    private void initView() {
        setTitle(R.string.publish_comments);
        tvPublish.setText("发表");
        tvPublish.setVisibility(View.VISIBLE);
        // Focus is requested first so the delayed showSoftInput call targets this field.
        etContent.requestFocus();

        // 延迟弹出软键盘
        RxUtil.createTimer(500L, TimeUnit.MILLISECONDS, new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                InputMethodManager imm = (InputMethodManager) etContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etContent, 0);
            }
        });
    }

    @OnClick(R.id.tv_toolbar_action)
    public void onClickPublish() {
        // Drops taps while a request is pending, so a double tap cannot send the same comment
        // twice.
        if (isPublishing) {
            return;
        }
        String content = etContent.getText().toString();
        if (StringUtil.isEmpty(content)) {
            ToastUtils.showToast("请输入评论内容");
            return;
        }

        // A parent post id of 0 is rejected. This check runs after the content check, so an empty
        // box reports the content message first.
        if (parentPostId == 0L) {
            ToastUtils.showToast("主贴ID错误");
            return;
        }

        // The comment is a fresh entity linked to the parent only through parentPostId; the
        // remaining fields are set to fixed zero or empty values.
        PostEntity commentsPostEntity = new PostEntity();
        commentsPostEntity.content = content;
        commentsPostEntity.parentPostId = parentPostId;
        commentsPostEntity.type = 5;
        commentsPostEntity.resourceType = 0;
        commentsPostEntity.resourceDuration = 0L;
        commentsPostEntity.channelId = 0L;
        commentsPostEntity.waveData = "";
        commentsPostEntity.title = "";

        UploadEntity<PostEntity> uploadEntity = new UploadEntity<>(commentsPostEntity);
        isPublishing = true;
        mPostLogic.addPost(uploadEntity, new LogicCallback<UploadEntity<PostEntity>>() {
            @Override
            public void onFinish(UploadEntity<PostEntity> postEntityUploadEntity) {
                handleSuccess(postEntityUploadEntity);
            }

            public void handleSuccess(UploadEntity<PostEntity> postEntityUploadEntity) {
                ToastUtils.showToast(R.string.publish_comments_success);
                EventBus.getDefault().post(new CommentsPublishEvent());
                finish();
                // For example, if the page was opened on a post whose isReply() is true,
                // "post_reply_action" is reported; otherwise "post_comment_action" is reported.
                if(isReply) {
                    ReportUtil.reportEvent(mActivity, "post_reply_action");
                } else {
                    ReportUtil.reportEvent(mActivity, "post_comment_action");
                }
            }

            @Override
            public void onError(int code, String message) {
                // Clearing the flag lets the user tap publish again after a failure, and the typed
                // text stays in the field.
                isPublishing = false;
                ToastUtils.showToast(message);
            }
        });
    }

    @Override
    protected boolean isStatusBarLightMode() {
        return true;
    }
}
