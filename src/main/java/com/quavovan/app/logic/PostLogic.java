/*
 * Post handling: feeds and per-user lists, comments and replies, likes, shares, publishing,
 * deleting, audits and view or play counters. Most methods forward their arguments to one
 * mRestClient request and pass it, with a callback, to the inherited addSubscription. Several wrap
 * the caller's callback to add effects after success, such as posting PostLikeEvent,
 * PostPublishSuccessEvent or ChannelPostEvent on the default EventBus, reporting a like, or
 * writing the new postId back into the upload entity. Publishing picks its request from the post's
 * type, and counter updates go out without a caller callback.
 */
package com.quavovan.app.logic;

import android.content.Context;

import com.quavovan.app.MyApplication;
import com.quavovan.app.data.entity.EmptyDataEntity;
import com.quavovan.app.data.entity.PostLikeResultEntity;
import com.quavovan.app.data.entity.PostListEntity;
import com.quavovan.app.data.entity.PostShareResultEntity;
import com.quavovan.app.data.entity.StatusEntity;
import com.quavovan.app.data.entity.api.HotAnswererListResultEntity;
import com.quavovan.app.data.entity.channel.CommentListEntity;
import com.quavovan.app.data.entity.channel.CommentResultEntity;
import com.quavovan.app.data.entity.channel.PostAddResultEntity;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.data.entity.channel.PostIncrPlayCountResultEntity;
import com.quavovan.app.data.entity.channel.PostInfoResultEntity;
import com.quavovan.app.data.entity.channel.PostListPageEntity;
import com.quavovan.app.data.entity.channel.PostListResultEntity;
import com.quavovan.app.data.entity.channel.PostPublishAuthEntity;
import com.quavovan.app.data.entity.channel.PostSubListResultEntity;
import com.quavovan.app.data.entity.newer.NewerProcessInfoEntity;
import com.quavovan.app.event.ChannelPostEvent;
import com.quavovan.app.event.PostLikeEvent;
import com.quavovan.app.event.PostPublishSuccessEvent;
import com.quavovan.app.logic.upload.UploadEntity;
import com.quavovan.app.report.ReportUtil;
import com.quavovan.app.util.TimeUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PostLogic extends BaseLogic {


    /**
     * Default page size of 40, public so callers can pass it as the size of list requests.
     */
    public static final int DEFAULT_SIZE = 40;
    private UserLogic mUserLogic;

    public PostLogic(Context context) {
        super(context);
        mUserLogic = LogicFactory.getUserLogic(context);
    }

    /**
     * 广场上的帖子流
     */
    public void getSquarePostList(int isForceRefresh, long uid, int appFirstStart, final LogicCallback<PostListResultEntity> callback) {
        // The device id is read on every call rather than cached, and is sent together with
        // isForceRefresh, uid and appFirstStart.
        String deviceId = MyApplication.getDeviceId_2();
        addSubscription(mRestClient.squarePostList(isForceRefresh, deviceId, uid, appFirstStart), callback);
    }

    public void inviteAnswer (long postId, long toUser, final LogicCallback<EmptyDataEntity> callback) {
        addSubscription(mRestClient.postInviteAnswer(postId, toUser), callback);
    }

    public void getHotAnswererList (final LogicCallback<HotAnswererListResultEntity> callback) {
        addSubscription(mRestClient.getHotAnswerers(), callback);
    }

    /**
     * Sub-posts of one post, paged by size and a context string that the caller keeps; uid is sent
     * along unchanged.
     */
    public void getSubPostList (long postId, long uid, int size, String context, final LogicCallback<PostSubListResultEntity> callback) {
        addSubscription(mRestClient.postSubList(postId, uid, size, context), callback);
    }

    /**
     * The three per-user lists (published, replied, liked) share one shape: otherUid picks the
     * user, pageSize and context page the results, and each maps to its own client call.
     */
    public void getPublishPostList (long otherUid, int pageSize, String context, final LogicCallback<PostListPageEntity> callback) {
        addSubscription(mRestClient.postPublishList(otherUid, pageSize, context), callback);
    }

    public void getReplyPostList (long otherUid, int pageSize, String context, final LogicCallback<PostListPageEntity> callback) {
        addSubscription(mRestClient.postReplyList(otherUid, pageSize, context), callback);
    }

    public void getLikePostList (long otherUid, int pageSize, String context, final LogicCallback<PostListPageEntity> callback) {
        addSubscription(mRestClient.postLikeList(otherUid, pageSize, context), callback);
    }

    public void postShare (long postId, int shareType, final LogicCallback<PostShareResultEntity> callback) {
        addSubscription(mRestClient.postShare(postId, shareType), callback);
    }

    /**
     * The wrapper forwards success and failure unchanged. callback must not be null, because both
     * paths call it without a check, unlike postLike.
     */
    public void postComment (long postId, String content, Long forUserId, int commentType, final LogicCallback<CommentResultEntity> callback) {
        addSubscription(mRestClient.postComment(postId, content, forUserId, commentType), new LogicCallback<CommentResultEntity>() {
            @Override
            public void onFinish(CommentResultEntity data) {
                callback.onFinish(data);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }
        });
    }

    public void postSetSaw (long postId, final LogicCallback<EmptyDataEntity> callback) {
        addSubscription(mRestClient.postSetSaw(postId), callback);
    }

    /**
     * 点赞帖子
     */
    public void postLike (final long postId, final LogicCallback<PostLikeResultEntity> callback) {
        // The second argument is always 1. On success the caller is told first, and then a
        // PostLikeEvent with the post id and the returned status goes to the EventBus, even when
        // callback is null.
        addSubscription(mRestClient.postLike(postId, 1), new LogicCallback<PostLikeResultEntity>() {
            @Override
            public void onFinish(PostLikeResultEntity data) {
                if (callback != null) {
                    callback.onFinish(data);
                }
                EventBus.getDefault().post(new PostLikeEvent(postId, data.status));

                PostEntity post = data.post;
                // Reporting is skipped when the response has no post or its status is 0. For
                // example, status 1 on a level-2 post created today reports
                // post_comment_praise_click.
                if (post == null || data.status == 0) {
                    return;
                }
                // Only posts created today are reported. Level 1 and level 2 map to two event
                // names, and any other level reports nothing.
                if (TimeUtils.isToday(post.createTime)) {
                    if (post.getLevel() == 1) {
                        ReportUtil.reportEvent(mContext, "post_praise_click");
                    } else if (post.getLevel() == 2) {
                        ReportUtil.reportEvent(mContext, "post_comment_praise_click");
                    }
                }

            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // Errors only reach the caller: no event is posted and nothing is reported.
                if (callback != null) {
                    callback.onError(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * Forwards both outcomes unchanged. As in postComment, callback is called without a null
     * check.
     */
    public void postCommentReply(long postId, final long cid, String content, final LogicCallback<CommentResultEntity> callback) {
        addSubscription(mRestClient.postCommentReply(postId, cid, content), new LogicCallback<CommentResultEntity>() {
            @Override
            public void onFinish(CommentResultEntity data) {
                callback.onFinish(data);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }
        });
    }

    /**
     * Also a plain pass-through wrapper, so no event is posted for a deleted comment, unlike
     * deletePost.
     */
    public void deletePostComment (long postId, final long cid, final LogicCallback<StatusEntity> callback) {
        addSubscription(mRestClient.deletePostComment(postId, cid), new LogicCallback<StatusEntity>() {
            @Override
            public void onFinish(StatusEntity data) {
                callback.onFinish(data);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }
        });
    }

    /**
     * lastId and context both go to the server as given, and the pass-through wrapper needs a
     * non-null callback.
     */
    public void postCommentList (long postId, long lastId, String context, final LogicCallback<CommentListEntity> callback) {
        addSubscription(mRestClient.postCommentList(postId, lastId, context), new LogicCallback<CommentListEntity>() {
            @Override
            public void onFinish(CommentListEntity data) {
                callback.onFinish(data);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }
        });
    }

    /**
     * The value of post.type chooses the second argument to channelPost. Type 3 sends 2 and
     * announces the new post, type 5 sends 0 and posts no event, and type 1 goes to addVideoPost,
     * which sends 3. Any other type sends nothing and never calls callback.
     */
    public void addPost(final UploadEntity<PostEntity> data, final LogicCallback<UploadEntity<PostEntity>> callback) {
        PostEntity post = data.getData();

        switch (post.type) {
            case 3:
                addSubscription(mRestClient.channelPost(post, 2), new LogicCallback<PostAddResultEntity>() {
                    @Override
                    public void onFinish(PostAddResultEntity result) {
                        // The server's postId is written into the caller's entity before callback
                        // runs, so the callback receives the same UploadEntity now carrying the
                        // id.
                        data.getData().postId = result.postId;
                        callback.onFinish(data);

                        // The event carries result.vo, not the upload entity, and is posted after
                        // the caller has been told.
                        EventBus.getDefault().post(new PostPublishSuccessEvent(result.vo));
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        callback.onError(errorCode, errorMsg);
                    }
                });


                break;
            case 5:
                addSubscription(mRestClient.channelPost(post, 0), new LogicCallback<PostAddResultEntity>() {
                    @Override
                    public void onFinish(PostAddResultEntity result) {
                        // Same write-back of postId as type 3, but no PostPublishSuccessEvent
                        // follows.
                        data.getData().postId = result.postId;
                        callback.onFinish(data);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        callback.onError(errorCode, errorMsg);
                    }
                });

                break;
            case 1:
                addVideoPost(data, callback);
                break;
        }
    }


    private void addVideoPost(final UploadEntity<PostEntity> data, final LogicCallback<UploadEntity<PostEntity>> callback) {
        final PostEntity post = data.getData();

        addSubscription(mRestClient.channelPost(post, 3), new LogicCallback<PostAddResultEntity>() {
            @Override
            public void onFinish(PostAddResultEntity result) {
                post.postId = result.postId;
                callback.onFinish(data);

            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // Video posts differ from the other types only on failure: the entity's status is
                // set to 1 before the error reaches the caller, so code holding the same
                // UploadEntity sees the changed status.
                data.setStatus(1);
                callback.onError(errorCode, errorMsg);
            }
        });

    }

    /**
     * loadVideoList, loadPhotoList and the four-argument loadPostList only fix the type at 1, 2
     * and 0 and delegate to the five-argument loadPostList.
     */
    public void loadVideoList (long channelId, int lastPostId, String extId, final LogicCallback<PostListEntity> callback) {
        loadPostList(channelId, lastPostId, extId, 1, callback);
    }

    /**
     * Returns without sending a request when callback is null.
     */
    public void loadPostList (long channelId, int lastPostId, String extId, int type, final LogicCallback<PostListEntity> callback) {
        if (callback == null) {
            return;
        }

        // The client takes lastPostId before channelId; extId and type follow unchanged.
        addSubscription(mRestClient.postListForLandevex(lastPostId, channelId, extId, type), callback);
    }

    public void loadPhotoList (long channelId,  int lastPostId, String extId, final LogicCallback<PostListEntity> callback) {
        loadPostList(channelId, lastPostId, extId, 2, callback);
    }

    public void loadPostList (long channelId,  int lastPostId, String extId, final LogicCallback<PostListEntity> callback) {
        loadPostList(channelId, lastPostId, extId, 0, callback);
    }

    private void updateAlbumPhotos(String[] photos, LogicCallback<List<Long>> callback) {
        addSubscription(mRestClient.addAlbumPhotos(photos), callback);
    }

    /**
     * On success the caller gets null, and then a ChannelPostEvent built with 2 and carrying
     * postType and postId is posted. Errors only reach the caller.
     */
    public void deletePost(final long postId, final int postType, final LogicCallback<Void> callback) {
        addSubscription(mRestClient.deletePost(postId), new LogicCallback<EmptyDataEntity>() {
            @Override
            public void onFinish(EmptyDataEntity data) {
                // callback must be non-null here, and it runs before the event is posted.
                callback.onFinish(null);
                ChannelPostEvent event = new ChannelPostEvent(2);
                event.setPostType(postType);
                event.setPostId(postId);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }
        });
    }

    /**
     * Another pass-through wrapper: channelId and showUserId go to postInfo as given, and callback
     * is called without a null check.
     */
    public void getPost (long postId, long channelId, long showUserId, final LogicCallback<PostInfoResultEntity> callback) {

        addSubscription(mRestClient.postInfo(postId, channelId, showUserId), new LogicCallback<PostInfoResultEntity>() {
            @Override
            public void onFinish(PostInfoResultEntity postInfoResultEntity) {
                callback.onFinish(postInfoResultEntity);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }
        });
    }

    /**
     * Builds a comma-separated id list by putting a comma before each id and then dropping the
     * first character. For example, [3, 7, 9] builds ",3,7,9" and sends "3,7,9". The early return
     * on null or empty also keeps substring(1) from running on an empty buffer, where it would
     * throw.
     */
    public void batchIncrPostShowedCount(List<Long> postId) {
        if (postId == null || postId.isEmpty()) {
            return;
        }
        StringBuffer ids = new StringBuffer();
        for (long id : postId) {
            ids.append(",");
            ids.append(id);
        }
        String postIds = ids.substring(1);
        // A null callback is passed, so no caller receives a result or an error.
        addSubscription(mRestClient.batchIncrPostShowedCount(postIds), null);
    }

    /**
     * A single id uses the same batch request, as one id with no comma.
     */
    public void incPostShowedCount(long postId) {
        addSubscription(mRestClient.batchIncrPostShowedCount(String.valueOf(postId)), null);
    }

    /**
     * No caller callback is taken here, and the wrapper's error branch does nothing.
     */
    public void incrPostPlayCount(long postId, int playTime) {
        addSubscription(mRestClient.incrPostPlayCount(postId, playTime), new LogicCallback<PostIncrPlayCountResultEntity>() {
            @Override
            public void onFinish(PostIncrPlayCountResultEntity postIncrPlayCountResultEntity) {
                if (postIncrPlayCountResultEntity != null) {
                    NewerProcessInfoEntity newerProcessInfo = postIncrPlayCountResultEntity.newerProcessInfo;
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }
        });
    }

    public void checkPostPubAuth(int level, LogicCallback<PostPublishAuthEntity> callback) {
        addSubscription(mRestClient.checkPostPubAuth(level), callback);
    }


    /**
     * targetUids is a single string sent as given. This class neither splits nor checks it, and
     * isPushAll goes along with it.
     */
    public void shareToFollower(long postId, String targetUids, int isPushAll, LogicCallback<PostShareResultEntity> callback) {
        addSubscription(mRestClient.postShareToFollower(postId, targetUids, isPushAll), callback);
    }

    public void getAuditList(int regionType, String context, LogicCallback<PostListEntity> callback)  {
        addSubscription(mRestClient.postAuditList(regionType, context), callback);
    }

    /**
     * regionType, postId, status and ret are forwarded exactly as given, and no event is posted
     * after an audit.
     */
    public void doAudit(int regionType, long postId, int status, int ret, LogicCallback<EmptyDataEntity> callback)  {
        addSubscription(mRestClient.postAudit(regionType, postId, status, ret), callback);
    }

    public void doThanks(long forumId, long authorId, LogicCallback<EmptyDataEntity> callback) {
        addSubscription(mRestClient.postThanks(forumId, authorId), callback);
    }

    public void validateTask(long postId, int level, LogicCallback<EmptyDataEntity> callback) {
        addSubscription(mRestClient.postValidateTask(postId, level), callback);
    }

    /**
     * Returns a JSON object string holding both sizes. For example, width 720 and height 1280 give
     * an object whose resourceWidth is 720 and resourceHeight is 1280. On JSONException it prints
     * the trace and returns null, so callers must handle null.
     */
    public static String buildResourceInfo(int width, int height) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("resourceHeight", height);
            jsonObject.put("resourceWidth", width);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

}
