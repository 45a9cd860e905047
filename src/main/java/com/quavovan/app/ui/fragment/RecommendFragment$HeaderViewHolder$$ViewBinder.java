/*
 * Binds the banner of RecommendFragment.HeaderViewHolder through ButterKnife. The InnerUnbinder
 * returned by bind() looks up R.id.banner in the source as a Banner, failing if it is absent, and
 * keeps the holder so unbind() can null the field. A repeated unbind() throws
 * IllegalStateException because the target is cleared on the first call.
 */
package com.quavovan.app.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavovan.app.R;
import com.youth.banner.Banner;

public class RecommendFragment$HeaderViewHolder$$ViewBinder<T extends RecommendFragment.HeaderViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends RecommendFragment.HeaderViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.banner = finder.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.banner = null;

      this.target = null;
    }
  }
}
