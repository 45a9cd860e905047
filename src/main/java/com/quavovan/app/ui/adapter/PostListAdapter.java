package com.quavovan.app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quavovan.app.data.entity.channel.PostEntity;

import java.util.List;

/**
 * Base of the post grids: the subclass gives the item layout and fills it in convert.
 */
public abstract class PostListAdapter extends BaseQuickAdapter<PostEntity, BaseViewHolder> {

    public PostListAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Applies a like (status other than 0) or an unlike (status 0, the count floored at 0) to the
     * first post with the id, and redraws its row. Nothing happens when no post has the id.
     */
    public void handlePostLike(long postId, int status) {
        List<PostEntity> list = getData();
        for (int i = 0; i < list.size(); i++) {
            PostEntity post = list.get(i);
            if (post.postId == postId) {
                post.hasLiked = status != 0;
                post.likedCount = Math.max(0, post.likedCount + (post.hasLiked ? 1 : -1));
                notifyItemChanged(i + getHeaderLayoutCount());
                return;
            }
        }
    }
}
