/*
 * Binds a list of users to rows with a round avatar, nickname and signature, and passes a tap,
 * with its position and user, to the listener set on the base adapter. The constructor copies the
 * given list, so later changes to the caller's list do not reach the adapter.
 */
package com.quavovan.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovan.app.R;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.data.entity.UserInfoEntity;
import com.quavovan.app.util.image.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of followed users or followers: avatar, nickname and signature; a tap reports the user.
 */
public class FollowAdapter extends BaseRecyclerAdapter<UserInfoEntity, FollowAdapter.ViewHolder> {

    public FollowAdapter(Context context, List<UserInfoEntity> users) {
        // Copied, so appendItems and clear change only the adapter's own list; a null list would
        // throw here.
        super(context, new ArrayList<>(users));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.layout_follow_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The RecyclerView binds only positions below getItemCount, so getItem does not return
        // null here.
        final UserInfoEntity user = getItem(position);
        GlideUtils.loadCicleAvaterImage(mContext, user.avatarUrl, holder.avatar);
        holder.nickname.setText(StringUtils.ensureNotEmpty(user.nickName));
        holder.sign.setText(StringUtils.ensureNotEmpty(user.sign));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked at tap time, so one set after binding still receives
                // taps.
                if (mOnItemClickListener != null) {
                    // Reports the position captured at bind time; the row must be rebound for this
                    // to follow later inserts or removals.
                    mOnItemClickListener.onItemClick(position, user);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView nickname;
        final TextView sign;

        ViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            nickname = (TextView) itemView.findViewById(R.id.tv_nickname);
            sign = (TextView) itemView.findViewById(R.id.tv_sign);
        }
    }
}
