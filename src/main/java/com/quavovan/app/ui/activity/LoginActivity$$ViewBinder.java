/*
 * Binds LoginActivity's view fields and click handlers to the views of an inflated layout, and
 * releases them again. bind creates an InnerUnbinder, and its constructor does all the work: the
 * superclass binds the base toolbar views first, then each view is found by id and cast into the
 * matching target field. Views that react to clicks get a listener that forwards to a target
 * method. Those views are also kept in the unbinder's own fields, so that unbind can null the
 * target fields, detach every listener and drop its references. unbind expects to run once, after
 * a successful construction.
 */
package com.quavovan.app.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class LoginActivity$$ViewBinder<T extends LoginActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups happen inside the constructor, so a required view missing from the layout fails
    // at bind time rather than later; the quoted description strings are what the lookup error
    // names.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LoginActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Private copies of each clickable view, kept apart from the target's fields so that unbind
     * can reach every listener it set. This includes views that have no field on the target.
     */
    private View emailLoginFormView;
    private View toolbarActionView;
    private View ivPasswordClearView;
    private View ivEtClearView;
    private View textForgetPasswordView;
    private View ivPasswordDisplayAndHideView;
    private View loginButtonView;

    /**
     * These three views have only a click binding and no field on LoginActivity, so these
     * references are the only way unbind can detach their listeners.
     */
    private View ivWechatLoginView;
    private View qqLoginView;
    private View phoneLoginView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      // The superclass constructor binds the base toolbar activity's views before any of
      // LoginActivity's own views are looked up.
      super(target, finder, source);

      View view;
      // findRequiredViewAsType finds and casts in one step; it is used for views that need a field
      // but no click handler.
      target.mPhoneView = finder.findRequiredViewAsType(source, R.id.et_write_phone, "field 'mPhoneView'", EditText.class);
      target.mPasswordView = finder.findRequiredViewAsType(source, R.id.password, "field 'mPasswordView'", EditText.class);
      // For views that need both a field and a click handler, the view is found once as a plain
      // View. It is then cast for the field, and the raw reference is kept for the listener.
      view = finder.findRequiredView(source, R.id.login_button, "field 'mLoginViewButton' and method 'attemptLogin'");
      target.mLoginViewButton = finder.castView(view, R.id.login_button, "field 'mLoginViewButton'");
      loginButtonView = view;
      // The debouncing listener ignores a click that arrives before the previous one has been
      // released, so a fast double tap does not submit the login twice.
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.attemptLogin();
        }
      });
      view = finder.findRequiredView(source, R.id.email_login_form, "field 'mEmailLoginFormView' and method 'clickEmailLoginForm'");
      // The email form is stored as a plain View, because the field's declared type needs no cast.
      target.mEmailLoginFormView = view;
      emailLoginFormView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickEmailLoginForm();
        }
      });
      view = finder.findRequiredView(source, R.id.tv_toolbar_action, "field 'tvToolbarAction' and method 'onClickRegister'");
      target.tvToolbarAction = finder.castView(view, R.id.tv_toolbar_action, "field 'tvToolbarAction'");
      toolbarActionView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickRegister();
        }
      });
      view = finder.findRequiredView(source, R.id.iv_password_clear, "field 'ivPasswordClear' and method 'onClickPasswordClear'");
      target.ivPasswordClear = finder.castView(view, R.id.iv_password_clear, "field 'ivPasswordClear'");
      ivPasswordClearView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickPasswordClear();
        }
      });
      target.vgNormalLogin = finder.findRequiredViewAsType(source, R.id.vg_normal_login, "field 'vgNormalLogin'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.iv_et_clear, "field 'ivEtClear' and method 'onClickEtClear'");
      target.ivEtClear = finder.castView(view, R.id.iv_et_clear, "field 'ivEtClear'");
      ivEtClearView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickEtClear();
        }
      });
      view = finder.findRequiredView(source, R.id.text_forget_password, "field 'textForgetPassword' and method 'forgetPassword'");
      target.textForgetPassword = finder.castView(view, R.id.text_forget_password, "field 'textForgetPassword'");
      textForgetPasswordView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.forgetPassword();
        }
      });
      view = finder.findRequiredView(source, R.id.iv_password_display_and_hide, "field 'ivPasswordDisplayAndHide' and method 'onClickPassWordDisplayAndHide'");
      target.ivPasswordDisplayAndHide = finder.castView(view, R.id.iv_password_display_and_hide, "field 'ivPasswordDisplayAndHide'");
      ivPasswordDisplayAndHideView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickPassWordDisplayAndHide();
        }
      });
      target.llLoginHome = finder.findRequiredViewAsType(source, R.id.ll_login_home, "field 'llLoginHome'", LinearLayout.class);

      // The next three bindings are click-only: the view is found by id and given a listener, and
      // nothing is written to the target.
      view = finder.findRequiredView(source, R.id.vg_wechat_login, "method 'onClickedWechatLogin'");
      ivWechatLoginView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickedWechatLogin();
        }
      });

      view = finder.findRequiredView(source, R.id.vg_QQ_login, "method 'onClickedQQPhoneLogin'");
      qqLoginView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickedQQPhoneLogin();
        }
      });

      view = finder.findRequiredView(source, R.id.vg_phone_login, "method 'onClickedPhoneLogin'");
      phoneLoginView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickedPhoneLogin();
        }
      });
    }

    @Override public void unbind() {
      // The target is held by the superclass as a field, so it is read back and cast before
      // super.unbind runs.
      T target = (T) this.target;

      // Base bindings are released first; after that this class clears its own fields and
      // listeners.
      super.unbind();
      // Nulling each bound field stops the activity from holding views of a layout it no longer
      // uses.
      target.mPhoneView = null;
      target.mPasswordView = null;
      target.mLoginViewButton = null;
      target.mEmailLoginFormView = null;
      target.tvToolbarAction = null;
      target.ivPasswordClear = null;
      target.vgNormalLogin = null;
      target.ivEtClear = null;
      target.textForgetPassword = null;
      target.ivPasswordDisplayAndHide = null;
      target.llLoginHome = null;

      // Each anonymous listener captured the target, so clearing the listener stops the view from
      // keeping the activity reachable. The unbinder's own reference is then dropped.
      loginButtonView.setOnClickListener(null);
      loginButtonView = null;
      emailLoginFormView.setOnClickListener(null);
      emailLoginFormView = null;
      toolbarActionView.setOnClickListener(null);
      toolbarActionView = null;
      ivPasswordClearView.setOnClickListener(null);
      ivPasswordClearView = null;
      ivEtClearView.setOnClickListener(null);
      ivEtClearView = null;
      textForgetPasswordView.setOnClickListener(null);
      textForgetPasswordView = null;
      ivPasswordDisplayAndHideView.setOnClickListener(null);
      ivPasswordDisplayAndHideView = null;

      ivWechatLoginView.setOnClickListener(null);
      ivWechatLoginView = null;
      qqLoginView.setOnClickListener(null);
      qqLoginView = null;
      phoneLoginView.setOnClickListener(null);
      phoneLoginView = null;
    }
  }
}
