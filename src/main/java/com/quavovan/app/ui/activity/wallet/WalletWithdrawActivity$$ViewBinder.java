/*
 * Binds the withdraw screen's views to the activity's fields, and unbinds them again. bind returns
 * an InnerUnbinder, and its constructor does all the lookups after the superclass has bound its
 * own views. The unbinder keeps the bind image's view so that unbind can remove the click listener
 * it attached.
 */
package com.quavovan.app.ui.activity.wallet;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class WalletWithdrawActivity$$ViewBinder<T extends WalletWithdrawActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  /**
   * No lookup happens here. Creating the unbinder runs every findRequiredView call, so a layout
   * that lacks any of these ids fails at bind time.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends WalletWithdrawActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Only this view is kept, because only it gets a listener that unbind must detach. The other
     * views need just their target fields cleared.
     */
    private View bindWechatView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      View view;
      // The description string only feeds the error message thrown when the id is absent or the
      // view has a different type.
      target.tvToolbarAction = finder.findRequiredViewAsType(source, R.id.tv_toolbar_action, "field 'tvToolbarAction'", TextView.class);
      target.tvMoney = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
      target.gvItemList = finder.findRequiredViewAsType(source, R.id.gv_item_list, "field 'gvItemList'", GridView.class);
      // A single lookup serves both the field and the click handler, which is why the description
      // names both.
      view = finder.findRequiredView(source, R.id.iv_bind_wechat, "field 'ivBindWechat' and method 'onClickBindWechat'");
      target.ivBindWechat = finder.castView(view, R.id.iv_bind_wechat, "field 'ivBindWechat'");
      bindWechatView = view;
      // The debouncing listener drops rapid repeat taps, so onClickBindWechat does not start two
      // auth flows from one double tap.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onClickBindWechat();
        }
      });
      target.ivFollow = finder.findRequiredViewAsType(source, R.id.iv_follow, "field 'ivFollow'", ImageView.class);
      target.ivWithdraw = finder.findRequiredViewAsType(source, R.id.iv_withdraw, "field 'ivWithdraw'", ImageView.class);
      target.viewTop = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
      target.toolbar = finder.findRequiredViewAsType(source, R.id.activity_movies_toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override public void unbind() {
      // Takes a local reference before the base unbind runs, and uses it for the field resets
      // below.
      T target = this.target;

      super.unbind();

      target.tvToolbarAction = null;
      target.tvMoney = null;
      target.gvItemList = null;
      target.ivBindWechat = null;
      target.ivFollow = null;
      target.ivWithdraw = null;
      target.viewTop = null;
      target.toolbar = null;

      // Detaching the listener drops the anonymous class's captured reference to the activity.
      bindWechatView.setOnClickListener(null);
      bindWechatView = null;
    }
  }
}
