/*
 * Binds ModifyDescriptionActivity's toolbar action view to tvPublish, along with the description
 * editor and the text counter, after the base toolbar binder has bound its own views. Clicks on
 * the toolbar action reach onClickPublish through a debouncing listener. The inner unbinder clears
 * the three fields and detaches the listener from the stored view.
 */
package com.quavovan.app.ui.activity.group;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class ModifyDescriptionActivity$$ViewBinder<T extends ModifyDescriptionActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ModifyDescriptionActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    private View view2131690193;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      View view;
      // This is the same R.id.tv_toolbar_action id used by the groups list binder, bound here to a
      // field named tvPublish.
      view = finder.findRequiredView(source, R.id.tv_toolbar_action, "field 'tvPublish' and method 'onClickPublish'");
      target.tvPublish = finder.castView(view, R.id.tv_toolbar_action, "field 'tvPublish'");
      // Stored so that unbind can detach the click listener after tvPublish has been set to null.
      view2131690193 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
            View p0) {
          target.onClickPublish();
        }
      });
      target.etDescription = finder.findRequiredViewAsType(source, R.id.et_description, "field 'etDescription'", EditText.class);
      target.tvTextCount = finder.findRequiredViewAsType(source, R.id.tv_text_count, "field 'tvTextCount'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;

      super.unbind();
      target.tvPublish = null;
      target.etDescription = null;
      target.tvTextCount = null;

      // view2131690193 is null after this, so a second unbind call would throw a
      // NullPointerException.
      view2131690193.setOnClickListener(null);
      view2131690193 = null;
    }
  }
}
