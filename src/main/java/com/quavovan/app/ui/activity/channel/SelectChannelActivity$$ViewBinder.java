/*
 * Binds the select-channel activity's publish container, publish label and channel list from the
 * Finder's source, on top of the bindings its superclass binder makes, and routes clicks on the
 * publish container to onClickPublish. InnerUnbinder keeps the clicked view, so unbind can clear
 * the three fields and remove the listener after the base unbind has run.
 */
package com.quavovan.app.ui.activity.channel;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class SelectChannelActivity$$ViewBinder<T extends com.quavovan.app.ui.activity.channel.SelectChannelActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookups happen in the InnerUnbinder constructor, so a missing required view fails at
    // bind time.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.quavovan.app.ui.activity.channel.SelectChannelActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    private View view;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      // The found view is also kept in the field view so that unbind can later detach its click
      // listener.
      target.vgPublish = finder.<ViewGroup>castView(view = finder.findRequiredView(source, R.id.rl_publish, "field 'vgPublish' and method 'onClickPublish'"), R.id.rl_publish, "field 'vgPublish'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickPublish();
        }
      });

      target.tvPublish = finder.findRequiredViewAsType(source, R.id.tv_publish, "field 'tvPublish'", TextView.class);
      target.rvItemList = finder.findRequiredViewAsType(source, R.id.rv_channel_list, "field 'rvItemList'", RecyclerView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      super.unbind();
      target.vgPublish = null;
      target.tvPublish = null;
      target.rvItemList = null;

      // Removing the listener stops the view from keeping a reference to the activity through the
      // anonymous listener.
      view.setOnClickListener(null);
      view = null;
    }
  }
}
