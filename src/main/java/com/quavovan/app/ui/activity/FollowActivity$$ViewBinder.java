/*
 * Fills FollowActivity's title view and list view through Butter Knife's Finder, after the base
 * activity's binder has bound its own views, and clears both fields again on unbind. bind returns
 * the InnerUnbinder, whose constructor performs the binding.
 */
package com.quavovan.app.ui.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

/**
 * Binds the title and the list of FollowActivity on top of the base activity's bindings.
 */
public class FollowActivity$$ViewBinder<T extends FollowActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FollowActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      // findRequiredViewAsType fails with the quoted field name in its message when the view is
      // absent or of another type.
      target.mTitleView = finder.findRequiredViewAsType(source, R.id.toobar_home_title, "field 'mTitleView'", TextView.class);
      target.mListView = finder.findRequiredViewAsType(source, R.id.list, "field 'mListView'", SuperRecyclerView.class);
    }

    @Override
    public void unbind() {
      // The target is taken before super.unbind(), so the two fields below are cleared on the same
      // object the base binder released.
      T target = this.target;

      super.unbind();

      target.mTitleView = null;
      target.mListView = null;
    }
  }
}
