/*
 * Wires WalletRechargeActivity's layout to the activity. InnerUnbinder's constructor first lets
 * the base binder bind its own views. It then looks up each required view by id and stores it in
 * the matching target field. For the clickable views it attaches debounced listeners that forward
 * to the target's handler methods. Those three views are also kept in fields, so unbind can detach
 * their listeners and drop every reference.
 */
package com.quavovan.app.ui.activity.wallet;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;
import com.quavovan.app.ui.view.NoScrollGridView;

public class WalletRechargeActivity$$ViewBinder<T extends WalletRechargeActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T>
{

	@Override
	public Unbinder bind(Finder finder, T target, Object source)
	{
		// All binding happens in the unbinder's constructor; the returned object is what later
		// releases the views.
		return new WalletRechargeActivity$$ViewBinder.InnerUnbinder<T>(target, finder, source);
	}
	


	protected static class InnerUnbinder<T extends WalletRechargeActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T>
	{
		private View view2131689928;
		private View view2131689929;
		private View view2131689927;
		

		protected InnerUnbinder(final T target, Finder finder, Object source)
		{
			super(target, finder, source);
			
			View view=null;
			
			
			// findRequiredView fails with the quoted description in its message when the id is
			// absent from the layout, so a renamed id shows up at bind time rather than as a null
			// field.
			view = finder.findRequiredView(source, R.id.tv_recharge_agreement, "field 'tvRechargeAgreement' and method 'onClickAgreement'");
			target.tvRechargeAgreement = finder.castView(view, R.id.tv_recharge_agreement, "field 'tvRechargeAgreement'");
			this.view2131689928 = view;

			// DebouncingOnClickListener ignores a click that arrives while a previous one is still
			// being debounced, so a double tap does not run the handler twice.
			view.setOnClickListener(new DebouncingOnClickListener()
			{
				@Override
				public void doClick(View clicked)
				{
					target.onClickAgreement();
				}
			});
			
			view = finder.findRequiredView(source, R.id.tv_recharge_feedback, "field 'tvRechargeFeedback' and method 'onClickFeedBack'");
			target.tvRechargeFeedback = finder.castView(view, R.id.tv_recharge_feedback, "field 'tvRechargeFeedback'");
			this.view2131689929 = view;

			view.setOnClickListener(new DebouncingOnClickListener()
			{
				@Override
				public void doClick(View clicked)
				{
					target.onClickFeedBack();
				}
			});
			
			target.tvMoney = finder.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
			target.gridView = finder.findRequiredViewAsType(source, R.id.gridview, "field 'gridView'", NoScrollGridView.class);
			target.viewTop = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
			target.toolbar = finder.findRequiredViewAsType(source, R.id.activity_movies_toolbar, "field 'toolbar'", Toolbar.class);
			
			
			// This view has no target field; it is looked up only to attach the pay handler, and
			// the reference kept here is the only one unbind can use to detach it.
			view = finder.findRequiredView(source, R.id.tv_wechat_pay, "method 'onWeChatPayClicked'");
			this.view2131689927 = view;

			view.setOnClickListener(new DebouncingOnClickListener()
			{
				@Override
				public void doClick(View clicked)
				{
					target.onWeChatPayClicked();
				}
			});
			
			
		}

		@Override
		public void unbind()
		{
			// The target is read into a local before super.unbind() runs, and the fields are
			// cleared through that local afterwards.
			T target = this.target;

			super.unbind();
			
			target.tvRechargeAgreement = null;
			target.tvRechargeFeedback = null;
			target.tvMoney = null;
			target.gridView = null;
			target.viewTop = null;
			target.toolbar = null;
			
			// Listeners are removed before the references are dropped, so the views no longer hold
			// the anonymous listeners that capture the target activity.
			view2131689928.setOnClickListener(null);
			view2131689928 = null;
			view2131689929.setOnClickListener(null);
			view2131689929 = null;
			view2131689927.setOnClickListener(null);
			view2131689927 = null;
		}
	}
}
