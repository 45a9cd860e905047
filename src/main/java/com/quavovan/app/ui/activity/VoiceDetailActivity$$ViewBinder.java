/*
 * Binds VoiceDetailActivity's view fields and click handlers to its layout through ButterKnife, on
 * top of what BaseToolbarSwipBackActivity$$ViewBinder binds. bind only builds an InnerUnbinder,
 * and that constructor does every lookup and sets every listener in one pass. The caller keeps the
 * returned Unbinder and calls unbind when the views go away. The clickable views are also kept in
 * the unbinder's own fields so unbind can detach their listeners. tv_share and tv_go_to_read have
 * no field on the activity at all.
 */
package com.quavovan.app.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class VoiceDetailActivity$$ViewBinder<T extends VoiceDetailActivity>
    extends BaseToolbarSwipBackActivity$$ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // All the work happens in the InnerUnbinder constructor, so every required view must
        // already be in source when bind is called, or the first missing one throws.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends VoiceDetailActivity>
        extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {

        /**
         * One field for each view that gets a click listener. unbind uses them to remove the
         * listeners, because shareView and readView have no activity field to reach them through.
         */
        private View moreView;
        private View followView;
        private View commentView;
        private View commentCountView;
        private View likedCountView;
        private View playView;
        private View shareView;
        private View readView;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            // The base binder runs first, so its views are bound before any of the ones below.
            super(target, finder, source);

            target.ivAvatar = finder
                .findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'",
                    ImageView.class);
            target.tvAuthor = finder
                .findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
            target.tvCommunity = finder
                .findRequiredViewAsType(source, R.id.tv_community, "field 'tvCommunity'",
                    TextView.class);
            // The description string only feeds the exception message if iv_more is absent.
            // castView then types the same view for the ImageView field, so one lookup serves both
            // the field and the click handler.
            View view = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onClickMore'");
            target.ivMore = finder.castView(view, R.id.iv_more, "field 'ivMore'");
            moreView = view;
            // The anonymous listener captures target, so the view keeps the activity reachable
            // until unbind clears the listener. DebouncingOnClickListener drops a click that
            // arrives while an earlier one is still being handled, so a quick double tap does not
            // call onClickMore twice.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClickMore();
                }
            });
            view = finder
                .findRequiredView(source, R.id.iv_follow, "field 'ivFollow' and method 'onClickFollow'");
            target.ivFollow = finder.castView(view, R.id.iv_follow, "field 'ivFollow'");
            followView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClickFollow();
                }
            });
            // The list only needs a field and has no click binding, so it gets no unbinder field.
            target.rvItemList = finder
                .findRequiredViewAsType(source, R.id.rv_item_list, "field 'rvItemList'", RecyclerView.class);
            view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onClickComment'");
            target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
            commentView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClickComment();
                }
            });
            // The count label gets its own handler, onClickCommentCount, separate from
            // tv_comment's onClickComment, even though both sit in the same bottom bar.
            view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'tvCommentCount' and method 'onClickCommentCount'");
            target.tvCommentCount = finder.castView(view, R.id.tv_comment_count, "field 'tvCommentCount'");
            commentCountView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClickCommentCount();
                }
            });
            view = finder.findRequiredView(source, R.id.tv_liked_count, "field 'tvLikedCount' and method 'onClickLike'");
            target.tvLikedCount = finder.castView(view, R.id.tv_liked_count, "field 'tvLikedCount'");
            likedCountView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClickLike();
                }
            });
            view = finder.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onClickPlayMusic'");
            target.ivPlay = finder.castView(view, R.id.iv_play, "field 'ivPlay'");
            playView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClickPlayMusic();
                }
            });
            // The seek bar and the play-time text are plain field bindings. The activity updates
            // them from player events, and they take no clicks.
            target.seekBar = finder.findRequiredViewAsType(source, R.id.Seek_Bar, "field 'seekBar'", SeekBar.class);
            target.tvPlayTime = finder.findRequiredViewAsType(source, R.id.tv_play_time, "field 'tvPlayTime'", TextView.class);
            // Only the click is bound here. The description names a method and no field, so
            // nothing on the activity refers to tv_share.
            view = finder.findRequiredView(source, R.id.tv_share, "method 'onClickShare'");
            shareView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClickShare();
                }
            });
            view = finder.findRequiredView(source, R.id.tv_go_to_read, "method 'onClickRead'");
            readView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClickRead();
                }
            });
        }

        @Override
        public void unbind() {
            // The target is captured before super.unbind runs, and the clearing below works from
            // that local rather than from this.target.
            T target = this.target;

            super.unbind();

            // Nulling the fields drops the activity's references to the views. Any code that
            // touches these fields after unbind sees null.
            target.ivAvatar = null;
            target.tvAuthor = null;
            target.tvCommunity = null;
            target.ivMore = null;
            target.ivFollow = null;
            target.rvItemList = null;
            target.tvComment = null;
            target.tvCommentCount = null;
            target.tvLikedCount = null;
            target.ivPlay = null;
            target.seekBar = null;
            target.tvPlayTime = null;

            // Each listener is removed before its field is nulled. After nulling, no reference
            // remains to detach it with.
            moreView.setOnClickListener(null);
            moreView = null;
            followView.setOnClickListener(null);
            followView = null;
            commentView.setOnClickListener(null);
            commentView = null;
            commentCountView.setOnClickListener(null);
            commentCountView = null;
            likedCountView.setOnClickListener(null);
            likedCountView = null;
            playView.setOnClickListener(null);
            playView = null;
            shareView.setOnClickListener(null);
            shareView = null;
            readView.setOnClickListener(null);
            readView = null;
        }
    }
}
