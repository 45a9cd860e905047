/*
 * Shows a post as a header above a paged list of its replies, with like toggles and a bar that
 * opens the comment editor. onCreate takes the post from the intent or, given only an id, fetches
 * it first; initViews then builds the adapter and header and asks for the first page. Pages come
 * through PostLogic using a cursor kept in requestContext and are appended to the adapter's data
 * list, optionally filtered by uid. The onEvent methods patch the header or a matching row on like
 * changes, and reload from the first page on new comments.
 */
package com.quavovan.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavovan.app.MyApplication;
import com.quavovan.app.R;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.data.entity.channel.PostInfoResultEntity;
import com.quavovan.app.data.entity.channel.PostSubListResultEntity;
import com.quavovan.app.data.net.auth.AuthManager;
import com.quavovan.app.event.CommentsPublishEvent;
import com.quavovan.app.event.PostLikeEvent;
import com.quavovan.app.logic.ApiLogic;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.PostLogic;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.util.DateUtil;
import com.quavovan.app.util.NumberUtil;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.image.GlideUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 声音详情-评论列表
 */

public class VoiceCommentListActivity extends BaseToolbarSwipBackActivity {

    /**
     * The post shown in the header, from the intent or from loadPostInfo; initViews runs only once
     * it is set, because bindPost reads its fields.
     */
    private PostEntity mPostInfo;
    private long mPostId;

    private Activity mActivity;
    private PostLogic mPostLogic;
    private UserLogic mUserLogic;
    private ApiLogic mApiLogic;
    private CommentAdapter mAdapter;
    private HeaderViewHolder headerViewHolder;

    /**
     * Uid of the logged-in user, read once in onCreate; sent as the viewer id for reply pages and
     * used to keep the user's own replies through filtering.
     */
    private long localUid;


    /**
     * Number of replies requested per page.
     */
    private int pageSize = 5;

    /**
     * Paging cursor taken from the last response and sent with the next request; null asks for the
     * first page.
     */
    private String requestContext;

    private PostEntity mMainPostInfo;

    @BindView(R.id.rv_item_list)
    RecyclerView rvItemList;

    @BindView(R.id.vg_comment)
    LinearLayout vgComment;

    /**
     * Threshold for the reply filter: filtering applies only when localUid is above it, and then
     * keeps replies whose uid is above it or equals localUid.
     */
    private long oldUserUid = 1127336;

    @Override
    protected boolean isStatusBarLightMode() {
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_voice_comment_list);
        ButterKnife.bind(this);

        mActivity = this;


        mPostInfo = (PostEntity) getIntent().getSerializableExtra("post_entity");
        // A non-zero id extra is used as is; otherwise the entity's postId, or 0 when there is no
        // entity either.
        mPostId = getIntent().getLongExtra("extra_postId", mPostInfo != null ? mPostInfo.postId : 0);

        if (mPostInfo == null && mPostId == 0) {
            finish();
            return;
        }

        mMainPostInfo = (PostEntity) getIntent().getSerializableExtra("main_post_entity");

        mPostLogic = LogicFactory.getPostLogic(mActivity);
        mUserLogic = LogicFactory.getUserLogic(mActivity);
        mApiLogic = LogicFactory.getApiLogic(mActivity);

        localUid = AuthManager.getLoginedUserUid(MyApplication.getContext());

        addLogic(mPostLogic);
        addLogic(mUserLogic);
        addLogic(mApiLogic);


        // A post passed in the intent is shown at once; with only an id, initViews waits for
        // loadPostInfo.
        if (mPostInfo != null) {
            initViews();
        } else {
            loadPostInfo(mPostId);
        }


    }

    private void initViews() {
        setTitle(R.string.comments_detail_title);


        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        rvItemList.setLayoutManager(mLayoutManager);
        mAdapter = new CommentAdapter();
        rvItemList.setAdapter(mAdapter);


        headerViewHolder = new HeaderViewHolder();
        headerViewHolder.bindPost(mPostInfo);

        mAdapter.setHeaderView(headerViewHolder.headerView);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PostEntity postEntity = (PostEntity) adapter.getItem(position);
                // bindItem registers only the like group as a child click target, so that is the
                // one id handled here.
                if (view.getId() == R.id.vg_like) {
                    doPostLike(postEntity, position);
                }
            }
        });

        mAdapter.setEnableLoadMore(true);
        // Reaching the end of rvItemList fetches the next page with the stored cursor.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(false);
            }
        }, rvItemList);


        loadData(true);
    }

    private void doPostLike(@NonNull PostEntity entity, int index) {
        // A user without a positive uid is sent to login instead of liking.
        if (getLocalUid() <= 0) {
            Navigator.getInstance().gotoLogin(mActivity);
            return;
        }
        if (entity == null) return;

        // No callback is passed, so this screen changes like state only when
        // onEvent(PostLikeEvent) runs.
        mPostLogic.postLike(entity.postId, null);
    }


    /**
     * refresh=true resets the cursor and, once a response arrives, replaces the rows; false
     * appends the next page.
     */
    private void loadData(final boolean refresh) {
        if (refresh) {
            requestContext = null;
        }
        mPostLogic.getSubPostList(mPostId, localUid, pageSize, requestContext, new LogicCallback() {
            @Override
            public void onFinish(Object entity) {
                handleSubPostList((PostSubListResultEntity) entity);
            }

            public void handleSubPostList(PostSubListResultEntity entity) {
                if (entity == null) {
                    return;
                }

                // Old rows are cleared only after a non-null response, so a refresh that fails or
                // returns null keeps what was shown.
                if (refresh) {
                    mAdapter.getData().clear();
                    mAdapter.notifyDataSetChanged();
                }

                if (entity.newestSubPostsNode != null) {
                    requestContext = entity.newestSubPostsNode.context;

                    if (entity.newestSubPostsNode.list != null && entity.newestSubPostsNode.list.size() > 0) {
                        if (refresh) {
                            // On a refresh the first reply carries the section label that bindItem
                            // draws in its vg_class row.
                            entity.newestSubPostsNode.list.get(0).needShowClass = true;
                            entity.newestSubPostsNode.list.get(0).showClassName = "全部回复";
                        }
                        mAdapter.getData().addAll(entity.newestSubPostsNode.list);

                        // Filtering runs over the whole data list after appending. Example: with
                        // the threshold 1127336 and localUid 2000000, a reply by uid 500 is
                        // removed and one by uid 2000000 stays.
                        if (mApiLogic.getClientConfig().isShowSubPost
                                && localUid > oldUserUid) {

                            List<PostEntity> list = filterOldUserReply(mAdapter.getData());
                            mAdapter.getData().clear();
                            mAdapter.getData().addAll(list);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }

                // Ends the loading state; loadMoreEnd(true) then stops paging when the node is
                // missing or hasMore is false.
                mAdapter.loadMoreComplete();
                if (entity.newestSubPostsNode == null || !entity.newestSubPostsNode.hasMore) {
                    mAdapter.loadMoreEnd(true);
                }
            }


            @Override
            public void onError(int errorCode, String message) {
                // Paging stays enabled after an error, so the next load-more retries with the same
                // cursor.
                mAdapter.loadMoreComplete();
                ToastUtils.showToast(message);
            }

        });
    }

    /**
     * Returns a new list in the input's order, holding only replies that pass the uid test; the
     * input is not changed.
     */
    private List<PostEntity> filterOldUserReply(List<PostEntity> list) {
        List<PostEntity> newList = new ArrayList<>();

        for (PostEntity postEntity : list) {
            if (postEntity.uid > oldUserUid || postEntity.uid == localUid) {
                newList.add(postEntity);
            }
        }


        return newList;
    }

    @OnClick(R.id.vg_comment)
    public void onClickComment() {
        // The comment bar does nothing until a post is available.
        if (mPostInfo == null) {
            return;
        }
        Navigator.getInstance().gotoPublishComments(mActivity, mPostInfo);

    }

    private void loadPostInfo(long postId) {
        mPostLogic.getPost(postId, getLocalUid(), 0, new LogicCallback() {
            @Override
            public void onFinish(Object entity) {
                handlePostInfo((PostInfoResultEntity) entity);

            }

            public void handlePostInfo(PostInfoResultEntity entity) {
                // A response without a post closes the screen, as any error does below.
                if (entity.post == null) {
                    finish();
                    return;
                }

                mPostInfo = entity.post;

                initViews();
                supportInvalidateOptionsMenu();
            }


            @Override
            public void onError(int errorCode, String message) {
                ToastUtils.showToast(message);
                finish();
            }

        });
    }


    /**
     * Binds PostEntity rows from the adapter's data list; header views take the first adapter
     * positions.
     */
    class CommentAdapter extends BaseQuickAdapter {
        public CommentAdapter() {
            super(R.layout.layout_voice_comment_list_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object o) {
            bindItem(helper, (PostEntity) o);
        }

        protected void bindItem(BaseViewHolder helper, PostEntity item) {
            if (item.needShowClass) {
                // The label row is set visible or hidden on every bind because row views are
                // recycled between items.
                helper.setVisible(R.id.vg_class, true);
                helper.setText(R.id.tv_class_name, item.showClassName);
            } else {
                helper.setVisible(R.id.vg_class, false);
            }
            ImageView ivAvatar = helper.getView(R.id.iv_avatar);
            if (StringUtils.isNotEmpty(item.avatarUrl)) {
                GlideUtils.loadNormalImage(mActivity, item.avatarUrl, ivAvatar);
            }
            helper.setText(R.id.tv_author, item.nickName);

            helper.setText(R.id.tv_content, item.content);

            helper.setText(R.id.tv_comment_date, getRelativiTime(item.createTime));

            helper.setImageResource(R.id.iv_like, item.hasLiked ? R.drawable.icon_comment_has_liked : R.drawable.icon_comment_like);
            helper.setText(R.id.tv_like_count, NumberUtil.showCount(item.likedCount));

            helper.addOnClickListener(R.id.vg_like);
        }

        /**
         * Status 0 unlikes, lowering the count but not below zero; any other status likes. Only
         * the first row with the id changes, and its adapter position is shifted by the header
         * count: data index 2 with one header notifies position 3.
         */
        public void updateLikeState(long postId, int status) {
            int index = -1;
            List<PostEntity> list = getData();
            if (list != null && list.size() > 0) {
                for (int i = 0, size = list.size(); i < size; i++) {
                    PostEntity post = list.get(i);
                    if (post.postId == postId) {
                        if (status == 0) {
                            post.hasLiked = false;
                            post.likedCount -= 1;
                            post.likedCount = Math.max(0, post.likedCount);

                        } else {
                            post.hasLiked = true;
                            post.likedCount += 1;
                        }

                        index = i;
                        break;
                    }
                }
            }

            if (index >= 0) {
                notifyItemChanged(index + getHeaderLayoutCount());
            }
        }

    }

    /**
     * Inflates the header layout without a parent, binds its views through ButterKnife, and keeps
     * the bound post for like clicks.
     */
    class HeaderViewHolder {

        public View headerView;

        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;

        @BindView(R.id.tv_author)
        TextView tvAuthor;

        @BindView(R.id.tv_content)
        TextView tvContent;

        @BindView(R.id.tv_comment_date)
        TextView tvCommentDate;

        @BindView(R.id.iv_like)
        ImageView ivLike;
        @BindView(R.id.tv_like_count)
        TextView tvLikeCount;
        @BindView(R.id.vg_like)
        LinearLayout vgLike;


        PostEntity post;

        public HeaderViewHolder() {
            headerView = LayoutInflater.from(mActivity).inflate(R.layout.layout_comments_detail_header, null, false);
            ButterKnife.bind(this, headerView);
        }

        public void bindPost(PostEntity post) {
            this.post = post;

            // Unlike the rows, the avatar is loaded even when its URL is empty.
            GlideUtils.loadNormalImage(mActivity, post.avatarUrl, ivAvatar);

            tvAuthor.setText(post.nickName);

            tvContent.setText(post.content);

            tvCommentDate.setText(getRelativiTime(post.createTime));

            ivLike.setImageResource(post.hasLiked ? R.drawable.icon_comment_has_liked : R.drawable.icon_comment_like);

            tvLikeCount.setText(NumberUtil.showCount(post.likedCount));
        }


        @OnClick(R.id.vg_like)
        public void onClickLike() {
            if (post != null) {
                doPostLike(post, 0);
            }
        }
    }

    /**
     * Same day and year gives the time format, one day apart in either direction within the same
     * year gives the yesterday format, other days that year the month format, and any other year
     * the full date format. Example: today is day 100 and the post is from day 99, so distance is
     * 1 and the yesterday format is used; Dec 31 seen on Jan 1 falls in the different-year branch.
     */
    public static String getRelativiTime(long longTime) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(longTime);

        String dateStr = "";

        Calendar nowCalendar = Calendar.getInstance();
        int currentYear = nowCalendar.get(Calendar.YEAR);
        int currentDay = nowCalendar.get(Calendar.DAY_OF_YEAR);
        int year = cal.get(Calendar.YEAR);
        int day = cal.get(Calendar.DAY_OF_YEAR);
        if (Math.abs(currentYear - year) == 0) {
            int distance = currentDay - day;
            if (Math.abs(distance) == 0) {
                dateStr = DateUtil.TIME_DF.format(cal.getTime());
            } else if (Math.abs(distance) == 1) {
                dateStr = DateUtil.DATE_TIME_YESTERDAY_DF.format(cal.getTime());
            } else {
                dateStr = DateUtil.DATE_TIME_MONTH_DF.format(cal.getTime());
            }
        } else {
            dateStr = DateUtil.DATE_TIME_DF.format(cal.getTime());
        }

        return dateStr;
    }

    /**
     * Status 0 means unliked and any other value liked. Example: count 0 with status 0 gives -1,
     * clamped to 0; count 4 with status 1 gives 5.
     */
    public void handlePostLikeImmediately(int status) {
        if (mPostInfo == null) return;
        mPostInfo.hasLiked = status == 0 ? false : true;
        if (mPostInfo.hasLiked) {
            mPostInfo.likedCount += 1;
        } else {
            mPostInfo.likedCount -= 1;
            mPostInfo.likedCount = Math.max(0, mPostInfo.likedCount);
        }

        headerViewHolder.tvLikeCount.setText(NumberUtil.showCount(mPostInfo.likedCount));
        if (mPostInfo.hasLiked) {
            headerViewHolder.ivLike.setImageResource(R.drawable.icon_comment_has_liked);
        } else {
            headerViewHolder.ivLike.setImageResource(R.drawable.icon_comment_like);
        }
    }

    /**
     * Any published comment reloads the reply list from the first page.
     */
    public void onEvent(CommentsPublishEvent event) {
        loadData(true);
    }

    public void onEvent(PostLikeEvent event) {
        if (mPostInfo == null) {
            return;
        }
        // An event for the header post updates the header; any other id goes to the adapter, which
        // changes nothing if no row matches.
        if (event.postId == mPostInfo.postId) {
            handlePostLikeImmediately(event.status);

        } else {
            mAdapter.updateLikeState(event.postId, event.status);
        }
    }


}
