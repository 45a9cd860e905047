/*
 * Connects UserPageActivity's layout to its view fields and click handlers through ButterKnife's
 * Finder, building on the base toolbar binder. bind() only creates an InnerUnbinder. That
 * constructor lets the base binder bind first, then looks up each required view by id and casts it
 * where a typed field expects one. Three clickable views are also kept in private fields, so
 * unbind() can detach their listeners after the activity's own fields are cleared.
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

public class UserPageActivity$$ViewBinder<T extends UserPageActivity>
        extends BaseToolbarSwipBackActivity$$ViewBinder<T> {

    @Override
    public Unbinder bind(
            Finder finder, final T target,
            Object source) {
        // All binding happens in the InnerUnbinder constructor; the returned object is what
        // releases the views later.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends UserPageActivity>
            extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {

        /**
         * These views are held apart from the target's fields so unbind() can still reach them to
         * remove listeners after those fields are nulled.
         */
        private View editView;
        private View followView;
        private View chatView;

        protected InnerUnbinder(
                final T target, Finder finder, Object source) {
            // The base binder's bindings are made before this class's own lookups.
            super(target, finder, source);
            target.rvItemList = finder.findRequiredViewAsType(source, R.id.rv_item_list, "field 'rvItemList'", RecyclerView.class);
            target.swipeRefresh = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
            target.vgBottomMenu = finder.findRequiredViewAsType(source, R.id.vg_bottom_menu, "field 'vgBottomMenu'", ViewGroup.class);
            target.ivFollow = finder.findRequiredViewAsType(source, R.id.iv_follow, "field 'ivFollow'", ImageView.class);
            target.viewTop = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");

            // One lookup serves both the field and the click handler, and the description names
            // both uses. findRequiredView throws an exception carrying this description if the id
            // is not in the layout.
            View view = finder.findRequiredView(source, R.id.tv_toolbar_action, "field 'tvToolBarAction' and method 'onEditClicked'");
            target.tvToolBarAction = (TextView) finder.castView(view, R.id.tv_toolbar_action, "field 'tvToolBarAction'");
            editView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onEditClicked();
                }
            });

            followView = finder.findRequiredView(source, R.id.vg_follow, "method 'onClickFollow'");
            followView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickFollow();
                }
            });

            chatView = finder.findRequiredView(source, R.id.vg_chat, "method 'onClickChat'");
            chatView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickChat();
                }
            });
        }

        @Override
        public void unbind() {
            // target is copied to a local before super.unbind() runs, so the fields below can
            // still be cleared through it.
            UserPageActivity target = this.target;
            super.unbind();
            target.rvItemList = null;
            target.swipeRefresh = null;
            target.vgBottomMenu = null;
            target.ivFollow = null;
            target.viewTop = null;
            target.tvToolBarAction = null;
            // Removing the listeners means the views no longer hold the anonymous listeners, which
            // reference the activity.
            editView.setOnClickListener(null);
            editView = null;
            followView.setOnClickListener(null);
            followView = null;
            chatView.setOnClickListener(null);
            chatView = null;
        }
    }
}
