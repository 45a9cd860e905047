/*
 * Binds SelectArticleActivity's article RecyclerView and its toolbar action text on top of the
 * base toolbar bindings. Clicks on that text are routed to onClickContribute through a debouncing
 * listener. unbind clears those fields and the listener after the base bindings are released.
 */
package com.quavovan.app.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class SelectArticleActivity$$ViewBinder<T extends SelectArticleActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SelectArticleActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    private View view2131690193;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      View view;
      target.rvItemList = finder.findRequiredViewAsType(source, R.id.rv_item_list, "field 'rvItemList'", RecyclerView.class);
      // One toolbar action view both fills the tvContribute field and carries the click handler,
      // so it is also kept here for removing the listener later.
      view = finder.findRequiredView(source, R.id.tv_toolbar_action, "field 'tvContribute' and method 'onClickContribute'");
      target.tvContribute = finder.castView(view, R.id.tv_toolbar_action, "field 'tvContribute'");
      view2131690193 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickContribute();
        }
      });
    }

    @Override
    public void unbind() {
      // The target is held in a local before super.unbind(), so its fields can be cleared whatever
      // the base does with its own reference.
      T target = this.target;
      super.unbind();
      target.rvItemList = null;
      target.tvContribute = null;
      view2131690193.setOnClickListener(null);
      view2131690193 = null;
    }
  }
}
