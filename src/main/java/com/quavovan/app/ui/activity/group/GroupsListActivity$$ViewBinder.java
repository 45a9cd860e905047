/*
 * Binds the GroupsListActivity's toolbar action, item list and swipe-refresh views after the base
 * toolbar binder has bound its own views. Clicks on the toolbar action reach onClickCreateGroup
 * through a debouncing listener. The inner unbinder keeps the clicked view so that unbind can
 * detach its listener after clearing the three target fields.
 */
package com.quavovan.app.ui.activity.group;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class GroupsListActivity$$ViewBinder<T extends GroupsListActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // All view lookups happen in the InnerUnbinder constructor, and the returned object is the one
    // that later undoes them.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends GroupsListActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    private View view2131690193;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      // The base binder runs first, so base-class views are bound before this class's fields.
      super(target, finder, source);

      View view;
      view = finder.findRequiredView(source, R.id.tv_toolbar_action, "field 'tvToolbarAction' and method 'onClickCreateGroup'");
      target.tvToolbarAction = finder.castView(view, R.id.tv_toolbar_action, "field 'tvToolbarAction'");
      // Kept so that unbind can still reach the view and remove its listener after
      // target.tvToolbarAction has been set to null.
      view2131690193 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
            View p0) {
          target.onClickCreateGroup();
        }
      });
      target.rvItemList = finder.findRequiredViewAsType(source, R.id.rv_item_list, "field 'rvItemList'", RecyclerView.class);
      target.swipeRefresh = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;

      super.unbind();
      target.tvToolbarAction = null;
      target.rvItemList = null;
      target.swipeRefresh = null;

      // The listener is detached through the stored view because the field on the target was
      // cleared above. view2131690193 is null afterwards, so a second unbind call would throw a
      // NullPointerException.
      view2131690193.setOnClickListener(null);
      view2131690193 = null;
    }
  }
}
