/*
 * Publishes a post with one media file through the shared upload service. The static senders pack
 * the text, a price and PostExtraParams into a Bundle and pass a MediaFile to
 * BaseUploadService.upload; the base class then drives the hooks overridden here. getUploadData
 * builds the PostEntity, and onUploadFinish copies the uploaded file's details onto it and sends
 * it to PostLogic.addPost, whose success callback broadcasts and reports the result. Each stage is
 * announced on the default EventBus as a ChannelPostEvent with action code 1 for start, 0 for
 * finish, 2 for delete and 3 for error. The hooks rely on the logic objects that onCreate sets.
 */
package com.quavovan.app.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quavovan.app.data.db.po.Account;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.event.ChannelPostEvent;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.PostLogic;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.logic.upload.BaseUploadService;
import com.quavovan.app.logic.upload.UploadEntity;
import com.quavovan.app.model.MediaFile;
import com.quavovan.app.report.ReportUtil;
import com.quavovan.app.util.TimeUtils;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.image.ImageUtil;

import de.greenrobot.event.EventBus;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class PostService extends BaseUploadService<PostEntity> {


    /**
     * These keys are written into the Bundle by the static senders and read back from the intent
     * by getUploadData, so renaming one side alone loses the data.
     */
    private static final String EXTRA_KEY_CONTENT = "content";
    private static final String EXTRA_KEY_IS_LOCK = "is_lock";
    private static final String EXTRA_KEY_EXTRA_PARAMS = "extra_params";

    private PostLogic mPostLogic;
    private UserLogic mUserLogic;
    /**
     * Set to the service itself in onCreate; the addPost callback uses it as the context for its
     * reports.
     */
    private Context mContext;


    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        mPostLogic = LogicFactory.getPostLogic(this);
        mUserLogic = LogicFactory.getUserLogic(this);
    }

    /**
     * Fills the post from four sources: text and extra params from the intent, local path and
     * cover from the MediaFile, author fields from the stored account, and the current time.
     * Without extra params the linked ids, channel and flags are left unset.
     */
    @Override
    protected PostEntity getUploadData(Intent intent, MediaFile file) {
        PostEntity data = new PostEntity();
        data.content = intent.getStringExtra(EXTRA_KEY_CONTENT);
        PostExtraParams extra = (PostExtraParams) intent.getSerializableExtra(EXTRA_KEY_EXTRA_PARAMS);

        if (extra != null) {
            data.rootPostId = extra.rootPostId;
            data.parentPostId = extra.parentPostId;
            data.waveData = extra.waveData;
            data.isAnonymous = extra.isAnonymous;
            data.isShowLocation = extra.isShowLocation;
            data.channelId = extra.channelId;

            data.title = extra.title;
            data.isRubbish = extra.isRubbish;
            data.isStickTop = extra.isTop;
            data.articleId = extra.articleId;
            data.relatedBGMId = extra.relatedBGMId;
            data.authorIntroduce = extra.authorIntroduce;
        }

        // These are the pre-upload local values; onUploadFinish overwrites both with the uploaded
        // result's path and cover.
        data.resourceUrl = file.getPath();
        data.coverUrl = file.getCover();

        Account account = mUserLogic.loadLocalAccount();
        data.uid = account.getUid();
        data.avatarUrl = account.getAvatarUrl();
        data.nickName = account.getNickName();
        data.createTime = TimeUtils.now();


        //媒体信息
        if (file.getType() == 1) {
            // 视频
            data.type = 1;
            // Video (file type 1) gives post type 1 and resourceType 3; the branches below map
            // image (0) to 2 and 1, and audio (2) to 3 and 2, while any other file type leaves
            // both fields unset.
            data.resourceType = 3;
        } else if (file.getType() == 0) {
            // 图片
            data.type = 2;
            data.resourceType = 1;
        } else if (file.getType() == 2) {
            // 音频
            data.type = 3;
            data.resourceType = 2;
        }

        return data;
    }

    /**
     * Replaces the local media fields with those of the uploaded file, then hands the whole upload
     * entity to addPost. The finish event and reports come only from its success callback; on
     * failure the server message is shown as a toast and no finish event is sent.
     */
    @Override
    protected void onUploadFinish(final UploadEntity<PostEntity> result) {
        PostEntity postEntity = result.getData();
        MediaFile uploadResult = result.getMediaFile();

        postEntity.coverUrl = uploadResult.getCover();
        postEntity.resourceDuration = uploadResult.getDuration();
        // Width and height of the uploaded file are combined by buildResourceInfo into
        // resourceInfo.
        postEntity.resourceInfo = PostLogic.buildResourceInfo(uploadResult.getWidth(), uploadResult.getHeight());
        postEntity.resourceDuration = uploadResult.getDuration();
        postEntity.resourceUrl = uploadResult.getPath();

        mPostLogic.addPost(result, new LogicCallback<UploadEntity<PostEntity>>() {

            @Override
            public void onFinish(UploadEntity<PostEntity> result) {
                reportPublishResult(result);

            }

            // Sends the finish event first, then two analytics events chosen by the kind of post.
            // A comment-only post or a reply is keyed by parentPostId, and a new post by its own
            // postId. Each count event uses the resource duration cast to int as its value.
            void reportPublishResult(UploadEntity<PostEntity> result) {
                PostEntity data = result.getData();
                // 通知订阅者并上报事件和动作
                postFinishBusEvent(data.type, data.postId, result.getId());
                // isCommentOnly is tested before isReply, so an entity that matches both is
                // reported as a comment.
                if (data.isCommentOnly()) {
                    Map<String, String> map = new HashMap<>();
                    map.put("subpostid", String.valueOf(data.parentPostId));
                    ReportUtil.reportEventValue(mContext, "publish_comment_count", map, (int) data.resourceDuration);
                    ReportUtil.reportEvent(mContext, "publish_comment_action", "subpostid", String.valueOf(data.parentPostId));
                } else if (data.isReply()) {
                    Map<String, String> map = new HashMap<>();
                    map.put("postid", String.valueOf(data.parentPostId));
                    ReportUtil.reportEventValue(mContext, "publish_reply_count", map, (int) data.resourceDuration);
                    ReportUtil.reportEvent(mContext, "publish_reply_action", "postid", String.valueOf(data.parentPostId));
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("postid", String.valueOf(data.postId));
                    ReportUtil.reportEventValue(mContext, "publish_post_count", map, (int) data.resourceDuration);
                    ReportUtil.reportEvent(mContext, "publish_post_action", "postid", String.valueOf(data.postId));
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                ToastUtils.showToast(message);
            }
        });


    }

    /**
     * A failed upload only broadcasts the error event; the message parameter is not used.
     */
    @Override
    protected void onError(String message) {
        postErrorBusEvent();
    }

    @Override
    protected void onStartUpload(UploadEntity<PostEntity> entity) {
        PostEntity data = entity.getData();
        postStartBusEvent(data.type, data.postId, entity.getId());

    }

    @Override
    protected void onDelete(UploadEntity<PostEntity> entity) {
        postDelBusEvent(entity.getData().type, entity.getId());
    }

    private void postStartBusEvent(int postType, long postId, long uploadId) {
        postBusEvent(postType, 1, postId, uploadId);
    }

    private void postFinishBusEvent(int postType, long postId, long uploadId) {
        postBusEvent(postType, 0, postId, uploadId);
    }

    /**
     * No entity is available here, so the error event carries post type -1 and ids 0; the delete
     * event likewise sends postId 0.
     */
    private void postErrorBusEvent() {
        postBusEvent(-1, 3, 0, 0);
    }

    private void postDelBusEvent(int postType, long uploadId) {
        postBusEvent(postType, 2, 0, uploadId);
    }

    /**
     * Subscribers tell the stages apart by publishAction and match events to uploads by uploadId.
     */
    private void postBusEvent(int postType, int publishAction, long postId, long uploadId) {
        EventBus.getDefault().post(new ChannelPostEvent(postType, publishAction, postId, uploadId));
    }

    /**
     * Private variant that also puts an upload_id into the Bundle; the public overload passes 0.
     * File type 1 makes getUploadData treat it as a video post.
     */
    private static void postVideo(Context ctx, String filePath, String content, long uploadId, int price, PostExtraParams extra) {
        Bundle extras = new Bundle();
        extras.putString(EXTRA_KEY_CONTENT, content);
        extras.putLong("upload_id", uploadId);
        extras.putInt("extra_price", price);
        extras.putSerializable(EXTRA_KEY_EXTRA_PARAMS, extra);
        MediaFile videoFile = new MediaFile();
        videoFile.setType(1);
        videoFile.setPath(filePath);
        upload(PostService.class, ctx, videoFile, 0, extras);
    }


    private static Intent getServiceIntent(Context ctx) {
        return new Intent(ctx, PostService.class);
    }

    public static void postVideo(Context ctx, String filePath, String content, int price, PostExtraParams extra) {
        postVideo(ctx, filePath, content, 0, price, extra);
    }

    public static void reUpload(Context ctx, UploadEntity<PostEntity> entity) {
        reUpload(PostService.class, ctx, entity);
    }

    /**
     * Uploads the compressed file returned by compressImage, not filePath itself; the upload call
     * sits in the success consumer, and the error consumer does nothing, so a failed compression
     * starts no upload and sends no event.
     */
    public static void postImage(final Context ctx, String filePath, final String content, final int price, final PostExtraParams extra) {
        ImageUtil.compressImage(filePath, new Consumer<File>() {
            @Override
            public void accept(File file) {
                MediaFile imageFile = new MediaFile();
                imageFile.setPath(file.getPath());
                imageFile.setType(0);

                Bundle extras = new Bundle();
                extras.putString(EXTRA_KEY_CONTENT, content);
                extras.putInt("extra_price", price);
                extras.putSerializable(EXTRA_KEY_EXTRA_PARAMS, extra);
                BaseUploadService.upload(PostService.class, ctx, imageFile, 0, extras);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    /**
     * Audio carries its duration and cover on the MediaFile itself, and its price is fixed at 0.
     */
    public static void postAudio(Context ctx, String filePath, String content, Long duration, String coverSrc, PostExtraParams extra) {
        MediaFile audioFile = new MediaFile();
        audioFile.setPath(filePath);
        audioFile.setType(2);
        audioFile.setDuration(duration);
        audioFile.setCover(coverSrc);

        Bundle extras = new Bundle();
        extras.putString(EXTRA_KEY_CONTENT, content);
        //语音无价格
        extras.putInt("extra_price", 0);
        extras.putSerializable(EXTRA_KEY_EXTRA_PARAMS, extra);
        upload(PostService.class, ctx, audioFile, 0, extras);

    }

    public static void registerProgressCallback(Context ctx, BaseProgressCallback callback) {
        registerProgressCallback(PostService.class, ctx, callback);
    }

    public static void deleteUpload(Context ctx, UploadEntity<PostEntity> item) {
        deleteUpload(PostService.class, ctx, item);
    }
}
