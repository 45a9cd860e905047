/*
 * Binds the article list screen's recycler view and swipe-refresh layout onto
 * ArticleListActivity's fields after the base toolbar binder has bound its own views, and clears
 * them on unbind. bind only creates an InnerUnbinder, whose constructor does the lookups, so the
 * returned object later releases these references.
 */
package com.quavovan.app.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class ArticleListActivity$$ViewBinder<T extends ArticleListActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ArticleListActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      // Both lookups are required, so a layout lacking either id fails the bind instead of leaving
      // the field null.
      target.rvItemList = finder.findRequiredViewAsType(source, R.id.rv_item_list, "field 'rvItemList'", RecyclerView.class);
      target.swipeRefresh = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;

      // The base unbind runs first, using the target captured above, and these two fields are
      // nulled afterwards.
      super.unbind();

      target.rvItemList = null;
      target.swipeRefresh = null;
    }
  }
}
