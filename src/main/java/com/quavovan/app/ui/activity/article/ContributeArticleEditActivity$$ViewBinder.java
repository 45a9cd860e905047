/*
 * Binds the first article-edit screen's views into the activity's fields after the parent binder
 * has bound its own. The toolbar action view is also given a debouncing click listener that calls
 * onClickNextStep. unbind undoes all of this, clearing the fields and the listener.
 */
package com.quavovan.app.ui.activity.article;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class ContributeArticleEditActivity$$ViewBinder<T extends com.quavovan.app.ui.activity.article.ContributeArticleEditActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ContributeArticleEditActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.quavovan.app.ui.activity.article.ContributeArticleEditActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    private View view2131690193;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      View view;
      // The description names both the field and the click method, so an error about a missing
      // view reports both uses of it.
      view = finder.findRequiredView(source, R.id.tv_toolbar_action, "field 'tvToolbarAction' and method 'onClickNextStep'");
      target.tvToolbarAction = finder.castView(view, R.id.tv_toolbar_action, "field 'tvToolbarAction'");
      // Kept so that unbind can detach the listener from this same view later.
      view2131690193 = view;
      // The anonymous listener captures target, so it holds the activity until unbind removes it.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickNextStep();
        }
      });
      target.etTitle = finder.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
      target.etContent = finder.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
      target.tvTextCount = finder.findRequiredViewAsType(source, R.id.tv_text_count, "field 'tvTextCount'", TextView.class);
    }

    @Override
    public void unbind() {
      // Copied into a local before super.unbind runs, and the fields below are then cleared on
      // that same instance.
      T target = this.target;
      super.unbind();


      target.tvToolbarAction = null;
      target.etTitle = null;
      target.etContent = null;
      target.tvTextCount = null;

      // Removing the listener drops the view's reference to the activity through the captured
      // target.
      view2131690193.setOnClickListener(null);
      view2131690193 = null;
    }
  }
}
