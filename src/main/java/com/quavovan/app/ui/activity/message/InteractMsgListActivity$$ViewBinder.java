/*
 * Wires the interaction-list screen's RecyclerView and SwipeRefreshLayout into an
 * InteractMsgListActivity after the base binder has bound its own fields, and clears both again on
 * unbind. bind only builds an InnerUnbinder, whose constructor does the lookups. The returned
 * Unbinder has to be kept, and unbind called, to drop these references.
 */
package com.quavovan.app.ui.activity.message;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

/**
 * Binds the list and its pull-to-refresh of InteractMsgListActivity on top of the base
 * activity's bindings.
 */
public class InteractMsgListActivity$$ViewBinder<T extends InteractMsgListActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends InteractMsgListActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      // findRequiredViewAsType fails when the id is missing from the layout or the view has
      // another type, and the quoted text names the field in that error.
      target.rvItemList = finder.findRequiredViewAsType(source, R.id.rv_item_list, "field 'rvItemList'", RecyclerView.class);
      target.swipeRefresh = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
      // The target goes into a local before super.unbind(), so these fields can still be nulled
      // whatever the base does with its own reference.
      T target = this.target;

      super.unbind();

      target.rvItemList = null;
      target.swipeRefresh = null;
    }
  }
}
