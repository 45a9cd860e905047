/*
 * Binds SettingActivity's views to its fields and routes clicks on eight views to the activity's
 * handler methods, then undoes both on unbind. bind returns an InnerUnbinder, whose constructor
 * first runs the parent binding and then looks up each view in source through the Finder. The
 * returned object is what later releases the views. Views that only carry a click handler are kept
 * in private fields, so unbind can still reach them to detach their listeners after the target's
 * fields are cleared.
 */
package com.quavovan.app.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class SettingActivity$$ViewBinder<T extends SettingActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The Unbinder returned here is the only shown holder of the click-only views, so calling
    // unbind on it is what releases them.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SettingActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    private View view2131689892;

    private View view2131689907;

    private View view2131689897;

    private View view2131689899;

    private View view2131689896;

    private View view2131689901;

    private View view2131689895;

    private View view2131689894;

    /**
     * The required-lookup calls fail when a view is absent from source. The quoted description
     * strings only name the field or method in that failure message.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      target.tvAppCacheSize = finder.findRequiredViewAsType(source, R.id.tv_appCacheSize, "field 'tvAppCacheSize'", TextView.class);
      target.tvAboutDebug = finder.findRequiredViewAsType(source, R.id.tv_about_debug, "field 'tvAboutDebug'", TextView.class);
      View view;
      // One lookup serves both the mLogoutView field and the onClickLogout handler, so the same
      // view is cast for the field and kept in view2131689892 for unbind.
      view = finder.findRequiredView(source, R.id.btn_logout, "field 'mLogoutView' and method 'onClickLogout'");
      target.mLogoutView = (TextView) finder.castView(view, R.id.btn_logout, "field 'mLogoutView'");
      view2131689892 = view;
      // DebouncingOnClickListener guards against rapid repeated clicks and forwards the accepted
      // ones to doClick, which calls the target method.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickLogout();
        }
      });
      // Both this row and btn_logout end in the same confirmation dialog, reached through two
      // different handler names on the activity.
      view = finder.findRequiredView(source, R.id.vg_logout, "field 'vgLogout' and method 'onViewClicked'");
      target.vgLogout = (LinearLayout) finder.castView(view, R.id.vg_logout, "field 'vgLogout'");
      view2131689907 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked();
        }
      });
      // From here on the views have no field on the target, so the private view fields are the
      // only references unbind has to them.
      view = finder.findRequiredView(source, R.id.ll_clear_cache, "method 'cleanCache'");
      view2131689897 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.cleanCache();
        }
      });
      view = finder.findRequiredView(source, R.id.ll_about, "method 'gotoAbout'");
      view2131689899 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.gotoAbout();
        }
      });
      view = finder.findRequiredView(source, R.id.ll_profile, "method 'gotoProfile'");
      view2131689896 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.gotoProfile();
        }
      });
      view = finder.findRequiredView(source, R.id.vg_app_update, "method 'onClickAppUpdate'");
      view2131689901 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickAppUpdate();
        }
      });
      view = finder.findRequiredView(source, R.id.ll_my_black_list, "method 'gotoBlackList'");
      view2131689895 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.gotoBlackList();
        }
      });
      view = finder.findRequiredView(source, R.id.ll_account_security, "method 'gotoAccountSecurity'");
      view2131689894 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.gotoAccountSecurity();
        }
      });
    }

    @Override
    public void unbind() {
      // The target is captured before super.unbind(), so the rest of this method works from a
      // local copy whatever the parent does with the inherited field.
      T target = this.target;

      super.unbind();

      target.tvAppCacheSize = null;
      target.tvAboutDebug = null;
      target.mLogoutView = null;
      target.vgLogout = null;

      // Removing each listener drops the anonymous listener's reference to the activity, so the
      // views no longer reach it through their click handlers.
      view2131689892.setOnClickListener(null);
      view2131689892 = null;
      view2131689907.setOnClickListener(null);
      view2131689907 = null;
      view2131689897.setOnClickListener(null);
      view2131689897 = null;
      view2131689899.setOnClickListener(null);
      view2131689899 = null;
      view2131689896.setOnClickListener(null);
      view2131689896 = null;
      view2131689901.setOnClickListener(null);
      view2131689901 = null;
      view2131689895.setOnClickListener(null);
      view2131689895 = null;
      view2131689894.setOnClickListener(null);
      view2131689894 = null;
    }
  }
}
