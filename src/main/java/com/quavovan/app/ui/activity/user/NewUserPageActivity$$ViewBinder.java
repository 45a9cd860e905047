/*
 * Wires the user page activity's views and click handlers. The InnerUnbinder constructor looks up
 * each required view in source through the Finder and stores it in the matching field of target.
 * Seven of those views also get a debouncing click listener that forwards to a handler method on
 * target. These seven views are kept in fields so that unbind can detach their listeners later.
 * bind must run after the layout is set, because every lookup is required. unbind nulls the
 * target's view fields after the parent binder has released its own bindings.
 */
package com.quavovan.app.ui.activity.user;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;
import com.quavovan.app.ui.view.custom.CustomTabLayout;

/**
 * Extends the parent activity's binder, so the fields and clicks declared there are bound by the
 * super constructor before this page's own views.
 */
public class NewUserPageActivity$$ViewBinder<T extends NewUserPageActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Returns the unbinder itself. Everything is bound as a side effect of its constructor,
        // and the caller keeps the result so it can call unbind when the views go away.
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Holds the views that carry click listeners. Each of the seven fields is set once in the
     * constructor and cleared in unbind.
     */
    protected static class InnerUnbinder<T extends NewUserPageActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
        private View view2131689811;
        private View view2131689805;
        private View view2131689801;
        private View view2131689803;
        private View view2131689816;
        private View view2131689818;
        private View view2131690193;

        /**
         * target is final because the anonymous listeners below capture it and call its handlers
         * on each click.
         */
        protected InnerUnbinder(final T target, Finder finder, Object source) {
            // The parent binds its own views first, so target's inherited fields are already set
            // when this page's lookups run.
            super(target, finder, source);
            // findRequiredViewAsType throws if source has no view with this id, and the quoted
            // text names the field in that error. A layout missing any of these ids therefore
            // fails at bind time rather than on first use.
            target.rvItemList = finder.findRequiredViewAsType(source, R.id.rv_item_list, "field 'rvItemList'", RecyclerView.class);
            target.swipeRefresh = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
            target.vgBottomMenu = finder.findRequiredViewAsType(source, R.id.vg_bottom_menu, "field 'vgBottomMenu'", ViewGroup.class);
            target.ivFollow = finder.findRequiredViewAsType(source, R.id.iv_follow, "field 'ivFollow'", ImageView.class);
            // viewTop is typed as a plain View, so no cast is needed.
            target.viewTop = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
            // One lookup serves both the field and the click method, which is why the description
            // names both. castView then casts the view to the field's declared type.
            View view = finder.findRequiredView(source, R.id.tv_toolbar_action, "field 'tvToolBarAction' and method 'onEditClicked'");
            target.tvToolBarAction = finder.castView(view, R.id.tv_toolbar_action, "field 'tvToolBarAction'");
            // Kept so unbind can remove this listener; the local variable view is reused for the
            // next lookup.
            view2131690193 = view;
            // DebouncingOnClickListener drops a click that arrives while a previous one is still
            // being handled, so a double tap calls onEditClicked once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onEditClicked();
                }
            });
            view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClickAvatar'");
            target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
            view2131689805 = view;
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
            target.tvFollowCount = finder.findRequiredViewAsType(source, R.id.tv_follow_count, "field 'tvFollowCount'", TextView.class);
            target.ivSex = finder.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
            target.tvLocation = finder.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
            target.tvSign = finder.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
            view = finder.findRequiredView(source, R.id.iv_edit, "field 'ivEdit' and method 'onClickEdit'");
            target.ivEdit = finder.castView(view, R.id.iv_edit, "field 'ivEdit'");
            view2131689811 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickEdit();
                }
            });
            target.ivTree = finder.findRequiredViewAsType(source, R.id.iv_tree, "field 'ivTree'", ImageView.class);
            target.tlTabs = finder.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", CustomTabLayout.class);
            target.rvArticleItemList = finder.findRequiredViewAsType(source, R.id.rv_article_item_list, "field 'rvArticleItemList'", RecyclerView.class);
            target.swipeArticleRefresh = finder.findRequiredViewAsType(source, R.id.swipe_article_refresh, "field 'swipeArticleRefresh'", SwipeRefreshLayout.class);
            // This view has a click method but no field, so it is looked up without a cast and
            // kept only for unbinding.
            view = finder.findRequiredView(source, R.id.vg_followed_count, "method 'onClickFollowersCount'");
            view2131689801 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickFollowersCount();
                }
            });
            view = finder.findRequiredView(source, R.id.vg_follow_count, "method 'onClickFollowsCount'");
            view2131689803 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickFollowsCount();
                }
            });
            view = finder.findRequiredView(source, R.id.vg_follow, "method 'onClickFollow'");
            view2131689816 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickFollow();
                }
            });
            view = finder.findRequiredView(source, R.id.vg_chat, "method 'onClickChat'");
            view2131689818 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickChat();
                }
            });
        }

        @Override
        public void unbind() {
            T target;
            // target is copied into a local before super.unbind(), so the nulling below does not
            // depend on what the parent does with its own reference.
            target = this.target;

            super.unbind();
            // Nulling the view fields lets the activity drop its references to the view tree. Any
            // later use of these fields by the activity will throw.
            target.rvItemList = null;
            target.swipeRefresh = null;
            target.vgBottomMenu = null;
            target.ivFollow = null;
            target.viewTop = null;
            target.tvToolBarAction = null;
            target.ivAvatar = null;
            target.tvName = null;
            target.ivOfficial = null;
            target.tvLikedCount = null;
            target.tvFollowedCount = null;
            target.tvFollowCount = null;
            target.ivSex = null;
            target.tvLocation = null;
            target.tvSign = null;
            target.ivEdit = null;
            target.ivTree = null;
            target.tlTabs = null;
            target.rvArticleItemList = null;
            target.swipeArticleRefresh = null;

            // Each listener holds target, so removing it breaks the link from the view back to the
            // activity. The field is then nulled, so unbind runs once per bind.
            view2131689811.setOnClickListener(null);
            view2131689811 = null;

            view2131689805.setOnClickListener(null);
            view2131689805 = null;

            view2131689801.setOnClickListener(null);
            view2131689801 = null;

            view2131689803.setOnClickListener(null);
            view2131689803 = null;

            view2131689816.setOnClickListener(null);
            view2131689816 = null;

            view2131689818.setOnClickListener(null);
            view2131689818 = null;

            view2131690193.setOnClickListener(null);
            view2131690193 = null;
        }
    }
}
