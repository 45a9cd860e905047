/*
 * Binds the seven views of the comment header layout into a HeaderViewHolder and sends a debounced
 * click on the like group to onClickLike. Every view is looked up as required, so a missing id or
 * a wrong view type fails during binding. unbind clears all fields and the listener, then drops
 * the target, so a second unbind throws.
 */
package com.quavovan.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavovan.app.R;

public class VoiceCommentListActivity$HeaderViewHolder$$ViewBinder<T extends VoiceCommentListActivity.HeaderViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends VoiceCommentListActivity.HeaderViewHolder> implements Unbinder {
    protected T target;

    private View view2131690001;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.ivAvatar = finder.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
      target.tvAuthor = finder.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
      target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
      target.tvCommentDate = finder.findRequiredViewAsType(source, R.id.tv_comment_date, "field 'tvCommentDate'", TextView.class);
      target.ivLike = finder.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
      target.tvLikeCount = finder.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tvLikeCount'", TextView.class);
      // One lookup serves both the vgLike field and the click listener, which is why the error
      // text names both uses.
      View view = finder.findRequiredView(source, R.id.vg_like, "field 'vgLike' and method 'onClickLike'");
      target.vgLike = (LinearLayout) finder.castView(view, R.id.vg_like, "field 'vgLike'");
      view2131690001 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickLike();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is set to null at the end of this method, so a repeated call stops here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivAvatar = null;
      target.tvAuthor = null;
      target.tvContent = null;
      target.tvCommentDate = null;
      target.ivLike = null;
      target.tvLikeCount = null;
      target.vgLike = null;

      // The unbinder keeps its own reference to the view because the target's vgLike field was
      // already cleared above.
      view2131690001.setOnClickListener(null);
      view2131690001 = null;

      this.target = null;
    }
  }
}
