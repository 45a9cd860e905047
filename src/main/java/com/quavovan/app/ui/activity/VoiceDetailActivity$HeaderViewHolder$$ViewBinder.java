/*
 * Binds HeaderViewHolder's header layout, which is eighteen view fields and four click handlers,
 * using the same pattern as the other binders. The constructor looks up each id in source, casts
 * it to the field's type and sets debounced listeners that call back into the holder. The four
 * clicked views are also kept here so unbind can detach them. unbind nulls the eighteen fields,
 * removes the four listeners and then clears target. A second call throws.
 */
package com.quavovan.app.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavovan.app.R;

public class VoiceDetailActivity$HeaderViewHolder$$ViewBinder<T extends VoiceDetailActivity.HeaderViewHolder>
    implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends VoiceDetailActivity.HeaderViewHolder>
        implements Unbinder {

        /**
         * Held so the listener callbacks can reach the holder and so unbind can tell whether it
         * already ran.
         */
        protected T target;
        /**
         * The four views with click listeners. Only joinView and seeMoreView also fill fields on
         * the holder.
         */
        private View joinView;
        private View seeMoreView;
        private View wechatView;
        private View friendCircleView;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // findRequiredViewAsType looks up and casts in one call. A missing id or a wrong type
            // fails right here, with the quoted field name in the message.
            target.tvTitle = finder
                .findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
            target.tvAuthor = finder
                .findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
            target.tvReader = finder
                .findRequiredViewAsType(source, R.id.tv_reader, "field 'tvReader'", TextView.class);
            target.tvContent = finder
                .findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
            target.tvChannel = finder
                .findRequiredViewAsType(source, R.id.tv_channel, "field 'tvChannel'", TextView.class);
            // tv_join is looked up once and used both for the tvJoin field and for the click that
            // calls onClickJoinChannel.
            View view = finder
                .findRequiredView(source, R.id.tv_join, "field 'tvJoin' and method 'onClickJoinChannel'");
            target.tvJoin = finder.castView(view, R.id.tv_join, "field 'tvJoin'");
            joinView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClickJoinChannel();
                }
            });
            // Typed as ViewGroup, so any container in the layout fits. bindPost only toggles its
            // visibility together with tvDescription.
            target.vgDescriptionTitle = finder
                .findRequiredViewAsType(source, R.id.vg_description_title, "field 'vgDescriptionTitle'", ViewGroup.class);
            target.tvDescription = finder
                .findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
            target.tvPlayedCount = finder
                .findRequiredViewAsType(source, R.id.tv_played_count, "field 'tvPlayedCount'", TextView.class);
            target.tvIsOriginal = finder
                .findRequiredViewAsType(source, R.id.tv_is_original, "field 'tvIsOriginal'", TextView.class);
            target.tvRankInform = finder
                .findRequiredViewAsType(source, R.id.tv_rank_inform, "field 'tvRankInform'", TextView.class);
            // The click on tv_see_more goes to onClickSeekMore. That handler does nothing until
            // the post's article is loaded.
            view = finder.findRequiredView(source, R.id.tv_see_more, "field 'tvSeeMore' and method 'onClickSeekMore'");
            target.tvSeeMore = finder.castView(view, R.id.tv_see_more, "field 'tvSeeMore'");
            seeMoreView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClickSeekMore();
                }
            });
            target.ivArticleAuthorAvatar = finder
                .findRequiredViewAsType(source, R.id.iv_article_author_avatar, "field 'ivArticleAuthorAvatar'", ImageView.class);
            target.tvArticleAuthorDescription = finder
                .findRequiredViewAsType(source, R.id.tv_article_author_description, "field 'tvArticleAuthorDescription'", TextView.class);
            // The record-author and article-author blocks are bound as LinearLayout. bindPost
            // makes a block visible only when its introduction text is non-empty.
            target.ivRecordAuthorAvatar = finder.findRequiredViewAsType(source, R.id.iv_record_author_avatar, "field 'ivRecordAuthorAvatar'", ImageView.class);
            target.tvRecordAuthorDescription = finder.findRequiredViewAsType(source, R.id.tv_record_author_description, "field 'tvRecordAuthorDescription'", TextView.class);
            target.vgArticleAuthor = finder.findRequiredViewAsType(source, R.id.vg_article_author, "field 'vgArticleAuthor'", LinearLayout.class);
            target.vgRecordAuthor = finder.findRequiredViewAsType(source, R.id.vg_record_author, "field 'vgRecordAuthor'", LinearLayout.class);
            // The two share icons get listeners only. Each one calls sharePost with a fixed
            // SHARE_MEDIA value.
            view = finder.findRequiredView(source, R.id.iv_share_to_wechat, "method 'onClickShareToWechat'");
            wechatView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClickShareToWechat();
                }
            });
            view = finder.findRequiredView(source, R.id.iv_share_to_friend_circle, "method 'onClickShareToFriendCircle'");
            friendCircleView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClickShareToFriendCircle();
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Guards against a second unbind, since the listener views below would already be
            // null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // Nulls all eighteen fields set in the constructor, in the same order.
            target.tvTitle = null;
            target.tvAuthor = null;
            target.tvReader = null;
            target.tvContent = null;
            target.tvChannel = null;
            target.tvJoin = null;
            target.vgDescriptionTitle = null;
            target.tvDescription = null;
            target.tvPlayedCount = null;
            target.tvIsOriginal = null;
            target.tvRankInform = null;
            target.tvSeeMore = null;
            target.ivArticleAuthorAvatar = null;
            target.tvArticleAuthorDescription = null;
            target.ivRecordAuthorAvatar = null;
            target.tvRecordAuthorDescription = null;
            target.vgArticleAuthor = null;
            target.vgRecordAuthor = null;

            // The listeners are detached from the four stored views before those references are
            // dropped.
            joinView.setOnClickListener(null);
            joinView = null;
            seeMoreView.setOnClickListener(null);
            seeMoreView = null;
            wechatView.setOnClickListener(null);
            wechatView = null;
            friendCircleView.setOnClickListener(null);
            friendCircleView = null;

            // A null target is what the check at the top of unbind detects.
            this.target = null;
        }
    }
}
