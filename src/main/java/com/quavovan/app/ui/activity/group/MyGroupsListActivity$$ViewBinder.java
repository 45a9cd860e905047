/*
 * Binds the group list screen's own views and toolbar action click on top of whatever the base
 * binder binds, and undoes both on unbind. The constructor looks up the toolbar action view, the
 * list and the refresh layout in the source and stores them on the target. The action view is also
 * kept in the unbinder, so unbind can remove its click listener after the base unbind has run and
 * the target fields are cleared.
 */
package com.quavovan.app.ui.activity.group;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class MyGroupsListActivity$$ViewBinder<T extends MyGroupsListActivity>
    extends BaseToolbarSwipBackActivity$$ViewBinder<T>
{
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MyGroupsListActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T>
  {

	protected InnerUnbinder(T target, Finder finder, Object source)
	{
		super(target, finder, source);

        View view;
    view = finder.findRequiredView(source, R.id.tv_toolbar_action, "field 'tvToolbarAction' and method 'onClickCreateGroup'");
		target.tvToolbarAction = finder.castView(view, R.id.tv_toolbar_action, "field 'tvToolbarAction'");
    // Kept here because unbind must detach this listener; the target field alone is nulled without
    // touching the view.
    this.createGroupView = view;
		// Taps are debounced before reaching onClickCreateGroup, so the same action is bound as
		// both a field and a click method.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickCreateGroup();
			}
		});
		target.rvItemList = finder.findRequiredViewAsType(source, R.id.rv_item_list, "field 'rvItemList'", RecyclerView.class);
		target.swipeRefresh = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);

  }

    @Override
    public void unbind() {
      // Read into a local before super.unbind(), so the fields below are cleared on this same
      // target.
      T target = this.target;

      super.unbind();
		target.tvToolbarAction = null;
		target.rvItemList = null;
		target.swipeRefresh = null;

    // Detaching the listener drops the view's reference to the anonymous class that holds the
    // target.
    this.createGroupView.setOnClickListener(null);
    this.createGroupView = null;
  }

  	private View createGroupView;
  }


}
