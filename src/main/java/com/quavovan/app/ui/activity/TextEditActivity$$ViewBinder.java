/*
 * Binds TextEditActivity's toolbar action text and edit field, and routes taps on the action to
 * onClickConfirm. The constructor runs the parent binding, then uses one lookup for both the
 * tvSave field and its click listener. unbind clears both fields and detaches the listener through
 * the kept view reference.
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

public class TextEditActivity$$ViewBinder<T extends TextEditActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TextEditActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    private View view2131690193;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      View view;
      // One lookup serves the tvSave field and the onClickConfirm handler, and the same view is
      // kept in view2131690193 for unbind.
      view = finder.findRequiredView(source, R.id.tv_toolbar_action, "field 'tvSave' and method 'onClickConfirm'");
      target.tvSave = (TextView) finder.castView(view, R.id.tv_toolbar_action, "field 'tvSave'");
      view2131690193 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickConfirm();
        }
      });
      target.etRecordDescribe = finder.findRequiredViewAsType(source, R.id.et_record_describe, "field 'etRecordDescribe'", EditText.class);
    }

    @Override
    public void unbind() {
      T target = this.target;

      super.unbind();

      target.tvSave = null;
      target.etRecordDescribe = null;

      // The listener is detached so the view no longer holds the activity through the click
      // handler.
      view2131690193.setOnClickListener(null);
      view2131690193 = null;
    }
  }
}
