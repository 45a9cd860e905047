/*
 * Connects ArticleDetailActivity's author avatar, author name, follow icons, ranking list and
 * swipe-refresh fields to the views found in the source by resource id, on top of the base toolbar
 * activity's bindings. bind creates an InnerUnbinder whose constructor does the lookups and
 * attaches debounced click listeners that forward follow, share and read clicks to the activity.
 * unbind later reverses both steps, and the three view fields keep the clicked views so their
 * listeners can be removed.
 */
package com.quavovan.app.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

import de.hdodenhof.circleimageview.CircleImageView;

public class ArticleDetailActivity$$ViewBinder<T extends ArticleDetailActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ArticleDetailActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    private View view2131689817;

    private View view2131689746;

    private View view2131689745;

    /**
     * super runs first so the base class's bindings exist before this class adds its own; each
     * required lookup throws if the id is absent, and the quoted text names the field or method in
     * that error.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      target.ivAvatar = finder.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
      target.tvAuthor = finder.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
      View view;
      // The follow view is looked up once and serves both as the ivFollow field and as a click
      // source, which is why its description names both.
      view = finder.findRequiredView(source, R.id.iv_follow, "field 'ivFollow' and method 'onClickFollow'");
      target.ivFollow = finder.castView(view, R.id.iv_follow, "field 'ivFollow'");
      view2131689817 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickFollow();
        }
      });
      target.ivFollowed = finder.findRequiredViewAsType(source, R.id.iv_followed, "field 'ivFollowed'", ImageView.class);
      target.rvItemList = finder.findRequiredViewAsType(source, R.id.rv_item_list, "field 'rvItemList'", RecyclerView.class);
      target.swipeRefresh = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
      // The share and read groups are click sources only, with no target field, so each view is
      // kept solely so unbind can detach its listener.
      view = finder.findRequiredView(source, R.id.vg_share, "method 'onClickShare'");
      view2131689746 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickShare();
        }
      });
      view = finder.findRequiredView(source, R.id.vg_read, "method 'onClickRead'");
      view2131689745 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickRead();
        }
      });
    }

    @Override
    public void unbind() {
      // The target is copied to a local before super.unbind() runs the base class's clearing, and
      // the copy is used to clear this class's fields.
      T target = this.target;

      super.unbind();

      target.ivAvatar = null;
      target.tvAuthor = null;
      target.ivFollow = null;
      target.ivFollowed = null;
      target.rvItemList = null;
      target.swipeRefresh = null;

      // Each listener is removed before its view reference is dropped, so those views no longer
      // call back into the activity after unbinding.
      view2131689817.setOnClickListener(null);
      view2131689817 = null;
      view2131689746.setOnClickListener(null);
      view2131689746 = null;
      view2131689745.setOnClickListener(null);
      view2131689745 = null;
    }
  }
}
