/*
 * Binds the wallet header's three text views and withdraw button to a HeadViewHolder. Clicks on
 * the button go through a debouncing listener to the holder's onClickWithdraw. The unbinder keeps
 * the target and the button, so unbind can clear the fields and remove the listener.
 */
package com.quavovan.app.ui.activity.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavovan.app.R;

public class MyWalletActivity$HeadViewHolder$$ViewBinder<T extends MyWalletActivity.HeadViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MyWalletActivity.HeadViewHolder> implements Unbinder {
    protected T target;

    /**
     * Held only so that unbind can remove its click listener.
     */
    private View view2131690075;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tvMoneyCount = finder.findRequiredViewAsType(source, R.id.tv_money_count, "field 'tvMoneyCount'", TextView.class);
      target.tvTips = finder.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
      target.tvExchangeRate = finder.findRequiredViewAsType(source, R.id.tv_exchange_rate, "field 'tvExchangeRate'", TextView.class);
      // btn_withdraw is both a bound field and a click target, so one lookup serves both.
      view = finder.findRequiredView(source, R.id.btn_withdraw, "field 'btnWithdraw' and method 'onClickWithdraw'");
      target.btnWithdraw = finder.castView(view, R.id.btn_withdraw, "field 'btnWithdraw'");
      view2131690075 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClickWithdraw();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // unbind sets target to null at its end, so a second call stops here and throws instead of
      // touching fields that are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvMoneyCount = null;
      target.tvTips = null;
      target.tvExchangeRate = null;
      target.btnWithdraw = null;

      view2131690075.setOnClickListener(null);
      view2131690075 = null;

      this.target = null;
    }
  }
}
