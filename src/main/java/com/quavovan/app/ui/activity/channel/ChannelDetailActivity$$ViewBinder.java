/*
 * Binds ChannelDetailActivity's list, refresh layout, add panel, toolbar and top spacer, and
 * routes taps on the publish button to onClickPublish. It builds on the base toolbar binder. The
 * constructor calls super first so the base views are bound, then looks up each required view in
 * source. unbind runs super.unbind before clearing this class's fields and detaching the click
 * listener.
 */
package com.quavovan.app.ui.activity.channel;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class ChannelDetailActivity$$ViewBinder<T extends ChannelDetailActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ChannelDetailActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Holds the publish button so unbind can remove its click listener and drop the reference.
     */
    private View view2131689757;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      target.rvItemList = finder.findRequiredViewAsType(source, R.id.rv_item_list, "field 'rvItemList'", RecyclerView.class);
      target.swipeRefresh = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
      target.vgAdd = finder.findRequiredViewAsType(source, R.id.vg_add, "field 'vgAdd'", ViewGroup.class);
      target.mToolbar = finder.findRequiredViewAsType(source, R.id.activity_movies_toolbar, "field 'mToolbar'", Toolbar.class);
      target.viewTop = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
      // A required lookup throws if the layout lacks this ID, so a missing publish button fails at
      // bind time rather than on first tap.
      View view = finder.findRequiredView(source, R.id.iv_post_add, "method 'onClickPublish'");
      view2131689757 = view;
      // The debouncing listener drops taps that arrive in quick succession, so a double tap opens
      // article selection once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClickPublish();
        }
      });
    }

    @Override
    public void unbind() {
      // The target is read before super.unbind runs, so this class's fields can still be cleared
      // even if the base class drops its reference.
      ChannelDetailActivity target = (ChannelDetailActivity) this.target;

      super.unbind();
      target.rvItemList = null;
      target.swipeRefresh = null;
      target.vgAdd = null;
      target.mToolbar = null;
      target.viewTop = null;

      // Detaching the listener stops the button from keeping the activity reachable through the
      // anonymous click handler.
      view2131689757.setOnClickListener(null);
      view2131689757 = null;
    }
  }
}
