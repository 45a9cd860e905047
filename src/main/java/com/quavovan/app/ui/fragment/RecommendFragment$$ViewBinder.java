/*
 * Wires RecommendFragment's list and refresh views through ButterKnife. bind() returns an
 * InnerUnbinder whose constructor finds rv_item_list and sw_refresh in the source and assigns them
 * to the target, and fails if either is missing or of the wrong type. unbind() nulls both fields
 * and the held target.
 */
package com.quavovan.app.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavovan.app.R;

public class RecommendFragment$$ViewBinder<T extends RecommendFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends RecommendFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.rvItemList = finder.findRequiredViewAsType(source, R.id.rv_item_list, "field 'rvItemList'", RecyclerView.class);
      target.swRefresh = finder.findRequiredViewAsType(source, R.id.sw_refresh, "field 'swRefresh'", SwipeRefreshLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // The target is nulled at the end of the first unbind, so a second call fails loudly.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rvItemList = null;
      target.swRefresh = null;

      this.target = null;
    }
  }
}
