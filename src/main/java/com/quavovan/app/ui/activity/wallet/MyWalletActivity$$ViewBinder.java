/*
 * Connects MyWalletActivity's view fields and click handlers to its inflated layout, adding to the
 * bindings its base class makes. bind returns an InnerUnbinder. Its constructor looks up each view
 * in source and stores it on the activity or in a private field. It then attaches debouncing click
 * listeners that call the activity's handler methods. unbind reverses this: it nulls the
 * activity's view fields, detaches the four listeners and drops the held views.
 */
package com.quavovan.app.ui.activity.wallet;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class MyWalletActivity$$ViewBinder<T extends MyWalletActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MyWalletActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Each clicked view is kept in one of these fields only so that unbind can detach its listener
     * later.
     */
    private View view2131690193;

    private View view2131689795;

    private View view2131689797;

    private View view2131689796;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      // The base binder runs first, so base-class bindings exist before these. Each findRequired
      // call throws if its id is absent from source, and the quoted text names the field or method
      // in the error message.
      super(target, finder, source);

      View view;
      target.toolbar = finder.findRequiredViewAsType(source, R.id.activity_movies_toolbar, "field 'toolbar'", Toolbar.class);
      // tv_toolbar_action is both a field and a click target, so the one view is cast into the
      // field and also gets a listener.
      view = finder.findRequiredView(source, R.id.tv_toolbar_action, "field 'tvToolbarAction' and method 'onClickToolbarAction'");
      target.tvToolbarAction = finder.castView(view, R.id.tv_toolbar_action, "field 'tvToolbarAction'");
      view2131690193 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClickToolbarAction();
        }
      });
      target.rvItemList = finder.findRequiredViewAsType(source, R.id.rv_item_list, "field 'rvItemList'", RecyclerView.class);
      target.swipeRefresh = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
      target.viewTop = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
      view = finder.findRequiredView(source, R.id.vg_exchange, "method 'onClickExchange'");
      view2131689795 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClickExchange();
        }
      });
      view = finder.findRequiredView(source, R.id.vg_withdraw, "method 'onClickWithdraw'");
      view2131689797 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClickWithdraw();
        }
      });
      view = finder.findRequiredView(source, R.id.vg_recharge, "method 'onClickRecharge'");
      view2131689796 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClickRecharge();
        }
      });
    }

    @Override
    public void unbind() {
      // target is copied to a local before super.unbind() runs, and the fields below are cleared
      // through that copy.
      T target = this.target;
      super.unbind();
      target.toolbar = null;
      target.tvToolbarAction = null;
      target.rvItemList = null;
      target.swipeRefresh = null;
      target.viewTop = null;

      view2131690193.setOnClickListener(null);
      view2131690193 = null;
      view2131689795.setOnClickListener(null);
      view2131689795 = null;
      view2131689797.setOnClickListener(null);
      view2131689797 = null;
      view2131689796.setOnClickListener(null);
      view2131689796 = null;
    }
  }
}
