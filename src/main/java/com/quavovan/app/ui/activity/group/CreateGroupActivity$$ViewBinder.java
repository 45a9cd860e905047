/*
 * Wires the create-group screen's views to CreateGroupActivity. bind returns an InnerUnbinder, and
 * its constructor does all the work: it looks up each required view in the source, stores it in
 * the activity's fields, and attaches debounced click listeners that call the activity's submit
 * and cover-upload handlers. The parent binder runs before this screen's views are bound. unbind
 * undoes both steps, clearing the activity fields and detaching the listeners.
 */
package com.quavovan.app.ui.activity.group;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class CreateGroupActivity$$ViewBinder<T extends com.quavovan.app.ui.activity.group.CreateGroupActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned object is the only handle for undoing this binding later.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.quavovan.app.ui.activity.group.CreateGroupActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Each of these three fields keeps a view that got a click listener, so unbind can remove that
     * listener.
     */
    private View view2131689775;

    private View view2131689769;

    private View view2131689772;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      View view;
      // findRequiredViewAsType throws, naming the quoted field, when the id is missing or the view
      // has the wrong type, so binding fails rather than leaving a null field.
      target.ivBackgroundImg = finder.findRequiredViewAsType(source, R.id.iv_background_img, "field 'ivBackgroundImg'", ImageView.class);
      target.ivDefaultCoverImg = finder.findRequiredViewAsType(source, R.id.iv_default_cover_img, "field 'ivDefaultCoverImg'", ImageView.class);
      target.ivUploadCoverImg = finder.findRequiredViewAsType(source, R.id.iv_upload_cover_img, "field 'ivUploadCoverImg'", ImageView.class);
      target.etGroupName = finder.findRequiredViewAsType(source, R.id.et_group_name, "field 'etGroupName'", EditText.class);
      target.tvTextCount = finder.findRequiredViewAsType(source, R.id.tv_text_count, "field 'tvTextCount'", TextView.class);
      target.etApplyReason = finder.findRequiredViewAsType(source, R.id.et_apply_reason, "field 'etApplyReason'", EditText.class);
      // The submit button is both a bound field and a click target, so it is looked up once, cast
      // for the field, and also kept for listener removal.
      view = finder.findRequiredView(source, R.id.btn_apply, "field 'btnApply' and method 'onClickSubmitApply'");
      target.btnApply = (Button) finder.castView(view, R.id.btn_apply, "field 'btnApply'");
      view2131689775 = view;
      // The debouncing listener drops a tap that arrives before the previous tap has been handled,
      // so a double tap does not submit twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickSubmitApply();
        }
      });
      target.viewTop = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
      // The cover container and the add-cover label both route to onClickUploadImg, so tapping
      // either one opens the same photo dialog.
      view = finder.findRequiredView(source, R.id.vg_upload_cover, "method 'onClickUploadImg'");
      view2131689769 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickUploadImg();
        }
      });
      view = finder.findRequiredView(source, R.id.tv_add_cover, "method 'onClickUploadImg'");
      view2131689772 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickUploadImg();
        }
      });
    }

    @Override
    public void unbind() {
      // target is copied to a local before super.unbind(), so the field clearing below still has
      // the activity after the parent's cleanup.
      T target = this.target;

      super.unbind();

      target.ivBackgroundImg = null;
      target.ivDefaultCoverImg = null;
      target.ivUploadCoverImg = null;
      target.etGroupName = null;
      target.tvTextCount = null;
      target.etApplyReason = null;
      target.btnApply = null;
      target.viewTop = null;

      // Removing the listeners stops the kept views from holding the activity through their
      // anonymous listeners.
      view2131689775.setOnClickListener(null);
      view2131689775 = null;
      view2131689769.setOnClickListener(null);
      view2131689769 = null;
      view2131689772.setOnClickListener(null);
      view2131689772 = null;
    }
  }
}
