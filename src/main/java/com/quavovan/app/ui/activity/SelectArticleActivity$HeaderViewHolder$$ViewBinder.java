/*
 * Binds the header holder's own rv_item_list, looked up inside the view passed as source.
 * Unbinding clears that field and then the stored target.
 */
package com.quavovan.app.ui.activity;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavovan.app.R;

public class SelectArticleActivity$HeaderViewHolder$$ViewBinder<T extends SelectArticleActivity.HeaderViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SelectArticleActivity.HeaderViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.rvItemList = finder.findRequiredViewAsType(source, R.id.rv_item_list, "field 'rvItemList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target null and throws rather than clearing fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.rvItemList = null;

      this.target = null;
    }
  }
}
