/*
 * Binds the ten header views of ArticleDetailActivity.HeaderViewHolder from the source by resource
 * id. It also sends clicks on the see-more group to onCliskShowMore through a debounced listener.
 * The InnerUnbinder holds the target until unbind nulls every bound field, removes that listener
 * and drops the target, so a second unbind fails.
 */
package com.quavovan.app.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavovan.app.R;

public class ArticleDetailActivity$HeaderViewHolder$$ViewBinder<T extends ArticleDetailActivity.HeaderViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ArticleDetailActivity.HeaderViewHolder> implements Unbinder {
    protected T target;

    private View view2131689976;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      // The target is stored first because unbind reads it back; each required lookup below throws
      // if its id is absent from the source view.
      this.target = target;

      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.tvAuthor = finder.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
      target.tvIsOriginal = finder.findRequiredViewAsType(source, R.id.tv_is_original, "field 'tvIsOriginal'", TextView.class);
      target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
      target.tvReward = finder.findRequiredViewAsType(source, R.id.tv_reward, "field 'tvReward'", TextView.class);
      target.tvRemainTime = finder.findRequiredViewAsType(source, R.id.tv_remain_time, "field 'tvRemainTime'", TextView.class);
      target.tvReadCount = finder.findRequiredViewAsType(source, R.id.tv_read_count, "field 'tvReadCount'", TextView.class);
      target.vgRewardArea = finder.findRequiredViewAsType(source, R.id.vg_reward_area, "field 'vgRewardArea'", LinearLayout.class);
      target.tvSeeMore = finder.findRequiredViewAsType(source, R.id.tv_see_more, "field 'tvSeeMore'", TextView.class);
      target.vgSeeMoreArea = finder.findRequiredViewAsType(source, R.id.vg_see_more_area, "field 'vgSeeMoreArea'", RelativeLayout.class);
      View view;
      // vg_see_more has no field on the holder, so the view is kept in view2131689976 only so
      // unbind can remove its click listener.
      view = finder.findRequiredView(source, R.id.vg_see_more, "method 'onCliskShowMore'");
      view2131689976 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCliskShowMore();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, since its last step clears it; a second call
      // throws here instead of touching the released view field.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");


      target.tvTitle = null;
      target.tvAuthor = null;
      target.tvIsOriginal = null;
      target.tvContent = null;
      target.tvReward = null;
      target.tvRemainTime = null;
      target.tvReadCount = null;
      target.vgRewardArea = null;
      target.tvSeeMore = null;
      target.vgSeeMoreArea = null;

      // The listener is detached before the reference is dropped so the view can no longer call
      // into the holder.
      view2131689976.setOnClickListener(null);
      view2131689976 = null;

      // Clearing the target last marks this unbinder as spent for the check at the top.
      this.target = null;
    }
  }
}
