/*
 * Connects the task list screen's views to the activity. bind returns an InnerUnbinder whose
 * constructor first runs the parent binder, then assigns the RecyclerView and SwipeRefreshLayout
 * fields and attaches a debounced click handler to the update-description view. unbind undoes each
 * of these steps.
 */
package com.quavovan.app.ui.activity.task;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavovan.app.R;

public class TaskListActivity$$ViewBinder<T extends TaskListActivity> extends com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TaskListActivity>
      extends com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Kept only so unbind can detach the click listener attached in the constructor.
     */
    private View updateDescriptionView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      // findRequiredViewAsType throws, naming the field in its message, if the layout lacks this
      // id or the view has another type.
      target.rvItemList = finder.findRequiredViewAsType(source, R.id.rv_item_list, "field 'rvItemList'", RecyclerView.class);
      target.swipeRefresh = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
      View view;
      view = finder.findRequiredView(source, R.id.vg_update_description, "method 'onClickUpdateDescription'");
      updateDescriptionView = view;
      // The debouncing listener ignores repeat clicks in quick succession, so fast taps open the
      // page once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClickUpdateDescription();
        }
      });
    }

    @Override
    public void unbind() {
      // Read into a local before super.unbind() so the fields below are cleared on the same
      // activity the parent unbinds.
      final T target = this.target;

      super.unbind();

      target.rvItemList = null;
      target.swipeRefresh = null;

      updateDescriptionView.setOnClickListener(null);
      updateDescriptionView = null;
    }
  }
}
