/*
 * Binds the activity's reply list and comment bar on top of the base toolbar activity's bindings,
 * and sends a debounced click on the comment bar to onClickComment. The constructor runs the base
 * binder first; unbind runs the base unbind, then clears this class's two fields and the listener.
 */
package com.quavovan.app.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class VoiceCommentListActivity$$ViewBinder<T extends VoiceCommentListActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends VoiceCommentListActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    private View view2131689913;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      target.rvItemList = finder.findRequiredViewAsType(source, R.id.rv_item_list, "field 'rvItemList'", RecyclerView.class);
      View view = finder.findRequiredView(source, R.id.vg_comment, "field 'vgComment' and method 'onClickComment'");
      target.vgComment = (LinearLayout) finder.castView(view, R.id.vg_comment, "field 'vgComment'");
      // The view is kept here so unbind can still detach its click listener after the target's
      // vgComment field is nulled.
      view2131689913 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickComment();
        }
      });
    }

    @Override
    public void unbind() {
      // The target is held in a local before super.unbind() runs, and the clearing lines below go
      // through that local.
      T target = this.target;

      super.unbind();

      target.rvItemList = null;
      target.vgComment = null;

      view2131689913.setOnClickListener(null);
      view2131689913 = null;
    }
  }
}
