/*
 * Binds the views of the user-page header layout into a HeadViewHolder and routes four clicks to
 * its methods. This binder has no base class, so InnerUnbinder keeps the target itself and uses it
 * to detect a repeated unbind. The constructor looks up every view in turn and casts those bound
 * to typed fields. It also stores the four clickable views so unbind() can detach their listeners
 * once the holder's fields are nulled.
 */
package com.quavovan.app.ui.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavovan.app.R;
import com.quavovan.app.ui.view.custom.CustomTabLayout;

public class UserPageActivity$HeadViewHolder$$ViewBinder<T extends UserPageActivity.HeadViewHolder> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends UserPageActivity.HeadViewHolder> implements Unbinder {
        /**
         * Set in the constructor and nulled at the end of unbind(); a null value means the
         * bindings are already released.
         */
        protected T target;

        private View avatarView;
        private View editView;
        /**
         * likedCountView holds the vg_followed_count view and likeCountView holds vg_follow_count.
         * Neither is bound to a field; they are kept only so their listeners can be removed.
         */
        private View likedCountView;
        private View likeCountView;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            // The avatar is both a field and a click target. It is fetched once untyped, cast for
            // the field, and then given the listener.
            View view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClickAvatar'");
            target.ivAvatar = (ImageView) finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
            avatarView = view;
            // Each listener calls straight into the holder, and the debouncing base class drops
            // rapid repeat clicks.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickAvatar();
                }
            });
            target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
            target.ivOfficial = finder.findRequiredViewAsType(source, R.id.iv_official, "field 'ivOfficial'", ImageView.class);
            target.tvLikedCount = finder.findRequiredViewAsType(source, R.id.tv_liked_count, "field 'tvLikedCount'", TextView.class);
            target.tvFollowedCount = finder.findRequiredViewAsType(source, R.id.tv_followed_count, "field 'tvFollowedCount'", TextView.class);
            target.tvFollowCount=finder.findRequiredViewAsType(source,R.id.tv_follow_count,"field 'tvFollowCount'",TextView.class);
            target.ivSex = finder.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
            target.tvLocation = finder.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
            target.tvSign = finder.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);

            view = finder.findRequiredView(source, R.id.iv_edit, "field 'ivEdit' and method 'onClickEdit'");
            target.ivEdit = (ImageView) finder.castView(view, R.id.iv_edit, "field 'ivEdit'");
            editView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickEdit();
                }
            });
            target.ivTree = finder.findRequiredViewAsType(source, R.id.iv_tree, "field 'ivTree'", ImageView.class);
            target.tlTabs = finder.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", CustomTabLayout.class);

            // These two containers are bound only for clicks. The counts they show live in
            // tvFollowedCount and tvFollowCount.
            view = finder.findRequiredView(source, R.id.vg_followed_count, "method 'onClickFollowersCount'");
            likedCountView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickFollowersCount();
                }
            });
            view = finder.findRequiredView(source, R.id.vg_follow_count, "method 'onClickFollowsCount'");
            likeCountView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickFollowsCount();
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind() finds target null and throws, so each unbinder can be released
            // only once.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            target.ivAvatar = null;
            target.tvName = null;
            target.ivOfficial = null;
            target.tvLikedCount = null;
            target.tvFollowedCount = null;
            target.tvFollowCount=null;
            target.ivSex = null;
            target.tvLocation = null;
            target.tvSign = null;
            target.ivEdit = null;
            target.ivTree = null;
            target.tlTabs = null;

            // Listeners are detached through the stored views, because the holder's own fields are
            // already null at this point.
            avatarView.setOnClickListener(null);
            avatarView = null;
            editView.setOnClickListener(null);
            editView = null;
            likedCountView.setOnClickListener(null);
            likedCountView = null;
            likeCountView.setOnClickListener(null);
            likeCountView = null;

            // target is cleared last so the check at the top recognises a repeated call.
            this.target = null;
        }
    }
}
