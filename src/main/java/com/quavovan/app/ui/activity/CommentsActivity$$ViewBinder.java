/*
 * Wires CommentsActivity's publish button and comment input to its fields, on top of the bindings
 * the base toolbar activity binder makes. bind creates an InnerUnbinder whose constructor looks up
 * both views and attaches the click handler. unbind reverses that by clearing the fields and
 * detaching the listener.
 */
package com.quavovan.app.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class CommentsActivity$$ViewBinder<T extends CommentsActivity>
    extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CommentsActivity>
      extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    private View publishView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      View view;
      view = finder.findRequiredView(source, R.id.tv_toolbar_action, "field 'tvPublish' and method 'onClickPublish'");
      target.tvPublish = finder.castView(view, R.id.tv_toolbar_action, "field 'tvPublish'");
      // The view is kept here so unbind can still remove the click listener after the target's
      // field has been cleared.
      publishView = view;
      // The debouncing listener filters rapid repeat clicks before they reach onClickPublish.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickPublish();
        }
      });
      target.etContent = finder.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    }

    @Override public void unbind() {
      T target = this.target;

      super.unbind();

      target.tvPublish = null;
      target.etContent = null;

      publishView.setOnClickListener(null);
      publishView = null;
    }
  }
}
