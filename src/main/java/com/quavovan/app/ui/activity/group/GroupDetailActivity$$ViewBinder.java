/*
 * Binds the group detail screen's top spacer, toolbar action, post list and title from a source
 * view tree, on top of the bindings the base activity binder makes. bind creates an InnerUnbinder,
 * and its constructor lets the parent bind first, then looks up each view by id and attaches a
 * debounced click on the toolbar action that calls onClickSetting. unbind runs in reverse order:
 * the parent clears its bindings first, then the four fields are nulled and the click listener is
 * removed.
 */
package com.quavovan.app.ui.activity.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class GroupDetailActivity$$ViewBinder<T extends com.quavovan.app.ui.activity.group.GroupDetailActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.quavovan.app.ui.activity.group.GroupDetailActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Keeps the toolbar action view so unbind can detach its click listener after the target's
     * field has been nulled.
     */
    private View view2131690193;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      target.viewTop = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
      View view;
      view = finder.findRequiredView(source, R.id.tv_toolbar_action, "field 'tvToolBarAction' and method 'onClickSetting'");
      target.tvToolBarAction = finder.castView(view, R.id.tv_toolbar_action, "field 'tvToolBarAction'");
      view2131690193 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickSetting();
        }
      });
      target.rvItemList = finder.findRequiredViewAsType(source, R.id.rv_item_list, "field 'rvItemList'", RecyclerView.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.toobar_home_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
      GroupDetailActivity target = (GroupDetailActivity) this.target;
      super.unbind();
      target.viewTop = null;
      target.tvToolBarAction = null;
      target.rvItemList = null;
      target.tvTitle = null;

      view2131690193.setOnClickListener(null);
      view2131690193 = null;
    }
  }
}
