/*
 * Binds the second article-edit screen's views into the activity's fields after the parent binder
 * has bound its own. It gives two views debouncing click listeners: the toolbar action calls
 * onPublishClick, and the production-type container calls onProductionTypeClicked. unbind clears
 * every field and removes both listeners, so neither view keeps the activity reachable.
 */
package com.quavovan.app.ui.activity.article;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class ContributeArticleMoreEditActivity$$ViewBinder<T extends com.quavovan.app.ui.activity.article.ContributeArticleMoreEditActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ContributeArticleMoreEditActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.quavovan.app.ui.activity.article.ContributeArticleMoreEditActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * The two stored views exist only so that unbind can detach their listeners.
     */
    private View view2131690193;

    private View view2131689764;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      View view;
      // The description names both the field and the publish method, so an error about a missing
      // view reports both uses of it.
      view = finder.findRequiredView(source, R.id.tv_toolbar_action, "field 'tvToolbarAction' and method 'onPublishClick'");
      target.tvToolbarAction = finder.castView(view, R.id.tv_toolbar_action, "field 'tvToolbarAction'");
      view2131690193 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onPublishClick();
        }
      });
      target.etAuthorName = finder.findRequiredViewAsType(source, R.id.et_author_name, "field 'etAuthorName'", EditText.class);
      target.tvTextCount = finder.findRequiredViewAsType(source, R.id.tv_text_count, "field 'tvTextCount'", TextView.class);
      target.etAuthorDescription = finder.findRequiredViewAsType(source, R.id.et_author_description, "field 'etAuthorDescription'", EditText.class);
      target.tvArticleType = finder.findRequiredViewAsType(source, R.id.tv_article_type, "field 'tvArticleType'", TextView.class);
      // The radio buttons and group are only assigned here. The activity installs its own
      // checked-change listener on the group.
      target.rbOriginal = finder.findRequiredViewAsType(source, R.id.rb_original, "field 'rbOriginal'", RadioButton.class);
      target.rbReprint = finder.findRequiredViewAsType(source, R.id.rb_reprint, "field 'rbReprint'", RadioButton.class);
      target.rgArticleOriginal = finder.findRequiredViewAsType(source, R.id.rg_article_original, "field 'rgArticleOriginal'", RadioGroup.class);
      // This view is never stored in an activity field. It is kept only in view2131689764 so its
      // click listener can be removed in unbind.
      view = finder.findRequiredView(source, R.id.vg_production_type, "method 'onProductionTypeClicked'");
      view2131689764 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onProductionTypeClicked();
        }
      });
    }

    @Override
    public void unbind() {
      // Copied into a local before super.unbind runs, and the fields below are then cleared on
      // that same instance.
      T target = this.target;
      super.unbind();


      target.tvToolbarAction = null;
      target.etAuthorName = null;
      target.tvTextCount = null;
      target.etAuthorDescription = null;
      target.tvArticleType = null;
      target.rbOriginal = null;
      target.rbReprint = null;
      target.rgArticleOriginal = null;

      // Both listeners capture target, so each must be detached to release the activity.
      view2131690193.setOnClickListener(null);
      view2131690193 = null;
      view2131689764.setOnClickListener(null);
      view2131689764 = null;
    }
  }
}
