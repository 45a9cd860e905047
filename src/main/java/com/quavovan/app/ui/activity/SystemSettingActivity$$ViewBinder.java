/*
 * Binds SystemSettingActivity's two SwitchButton fields and hooks two clickable rows to its
 * clear-sign-in and clear-channel handlers. The constructor runs the parent binding first and then
 * looks up each view in source. unbind clears the switch fields and detaches both row listeners.
 * The rows have no field on the target, so view2131689910 and view2131689911 are the only
 * references unbind has to them.
 */
package com.quavovan.app.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.kyleduo.switchbutton.SwitchButton;
import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class SystemSettingActivity$$ViewBinder<T extends SystemSettingActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SystemSettingActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    private View view2131689910;

    private View view2131689911;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      // Only the switch views are bound here. Their change listeners are attached by the activity
      // in onResume.
      target.sbtnApi = finder.findRequiredViewAsType(source, R.id.sbtn_api, "field 'sbtnApi'", SwitchButton.class);
      target.sbtnTimeLimit = finder.findRequiredViewAsType(source, R.id.sbtn_time_limit, "field 'sbtnTimeLimit'", SwitchButton.class);
      View view;
      view = finder.findRequiredView(source, R.id.ll_clear_signin, "method 'onClickClearSignIn'");
      view2131689910 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickClearSignIn();
        }
      });
      view = finder.findRequiredView(source, R.id.ll_clear_channel, "method 'onClickClearChannel'");
      view2131689911 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickClearChannel();
        }
      });
    }

    @Override
    public void unbind() {
      // The target is captured before super.unbind(), and the fields are then cleared through this
      // local copy.
      T target = this.target;

      super.unbind();

      target.sbtnApi = null;
      target.sbtnTimeLimit = null;

      // Each row loses its listener before its reference is dropped, so the click handler no
      // longer holds the activity.
      view2131689910.setOnClickListener(null);
      view2131689910 = null;
      view2131689911.setOnClickListener(null);
      view2131689911 = null;
    }
  }
}
