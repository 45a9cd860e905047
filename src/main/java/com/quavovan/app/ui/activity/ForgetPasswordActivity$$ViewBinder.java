/*
 * Wires the password reset screen's views to the activity for ButterKnife: the inner unbinder's
 * constructor looks up each view by id, stores it into the activity's fields and attaches click
 * listeners that forward to the activity's handlers, and unbind() later undoes all of it. The base
 * class binder runs first through super, so its views are bound before these. The unbinder keeps
 * its own reference to each clicked view so unbind() can detach those listeners after the
 * activity's fields are cleared.
 */
package com.quavovan.app.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class ForgetPasswordActivity$$ViewBinder<T extends com.quavovan.app.ui.activity.ForgetPasswordActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {

    /**
     * All binding happens in the InnerUnbinder constructor, and the returned object is the only
     * handle for undoing it.
     */
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends com.quavovan.app.ui.activity.ForgetPasswordActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {

        /**
         * Private references to every view that got a click listener, kept so unbind() can remove
         * the listeners; debugView has no activity field and is tracked only here.
         */
        private View ivEtClearView;
        private View ivPasswordClearView;
        private View ivPasswordDisplayAndHideView;
        private View sendVerifyCodeView;
        private View onClickUpdatePasswordView;
        private View debugView;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            super(target, finder, source);

            View view;
            // findRequiredView throws if the id is not found in source and uses the description
            // string in its message, so a layout missing any of these ids fails at bind time
            // instead of leaving a null field.
            view = finder.findRequiredView(source, R.id.iv_et_clear, "field 'ivEtClear' and method 'onClickEtClear'");
            target.ivEtClear = finder.castView(view, R.id.iv_et_clear, "field 'ivEtClear'");
            this.ivEtClearView = view;
            // DebouncingOnClickListener drops rapid repeated clicks, so a double tap runs the
            // handler once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClickEtClear();
                }
            });
            view = finder.findRequiredView(source, R.id.iv_password_clear, "field 'ivPasswordClear' and method 'onClickPasswordClear'");
            target.ivPasswordClear = finder.castView(view, R.id.iv_password_clear, "field 'ivPasswordClear'");
            this.ivPasswordClearView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClickPasswordClear();
                }
            });
            view = finder.findRequiredView(source, R.id.iv_password_display_and_hide, "field 'ivPasswordDisplayAndHide' and method 'onClickPassWordDisplayAndHide'");
            target.ivPasswordDisplayAndHide = finder.castView(view, R.id.iv_password_display_and_hide, "field 'ivPasswordDisplayAndHide'");
            this.ivPasswordDisplayAndHideView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClickPassWordDisplayAndHide();
                }
            });
            // These three edit texts get fields only and no listener, so unbind() clears their
            // fields but has no view reference of its own to release.
            target.mTextViewPhone = finder.findRequiredViewAsType(source, R.id.et_write_phone, "field 'mTextViewPhone'", EditText.class);
            target.mEditTextPassword = finder.findRequiredViewAsType(source, R.id.et_write_password, "field 'mEditTextPassword'", EditText.class);
            target.mEditTextVerifyCode = finder.findRequiredViewAsType(source, R.id.input_write_phone_code, "field 'mEditTextVerifyCode'", EditText.class);
            view = finder.findRequiredView(source, R.id.resend_phone_verify_code_button, "field 'mSendVerifyCode' and method 'sendVerifyCode'");
            target.mSendVerifyCode = finder.castView(view, R.id.resend_phone_verify_code_button, "field 'mSendVerifyCode'");
            this.sendVerifyCodeView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.sendVerifyCode();
                }
            });
            view = finder.findRequiredView(source, R.id.email_sign_in_button, "field 'mRegisterButton' and method 'onClickUpdatePassword'");
            target.mRegisterButton = finder.castView(view, R.id.email_sign_in_button, "field 'mRegisterButton'");
            this.onClickUpdatePasswordView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClickUpdatePassword();
                }
            });
            // Bound for its click only; the handler receives the clicked view because it keeps a
            // click counter in that view's tag.
            view = finder.findRequiredView(source, R.id.debug, "method 'doClickSystemSetting'");
            this.debugView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.doClickSystemSetting(view);
                }
            });
        }

        @Override
        public void unbind() {
            // The target is copied to a local before super.unbind() so the field clears below do
            // not depend on what the base unbinder leaves in this.target.
            T target = this.target;
            super.unbind();

            target.ivEtClear = null;
            target.ivPasswordClear = null;
            target.ivPasswordDisplayAndHide = null;
            target.mTextViewPhone = null;
            target.mEditTextPassword = null;
            target.mEditTextVerifyCode = null;
            target.mSendVerifyCode = null;
            target.mRegisterButton = null;

            // Each listener is set to null before its reference is dropped, so the anonymous
            // listeners, which capture the activity, no longer hang off the views.
            this.ivEtClearView.setOnClickListener(null);
            this.ivEtClearView = null;
            this.ivPasswordClearView.setOnClickListener(null);
            this.ivPasswordClearView = null;
            this.ivPasswordDisplayAndHideView.setOnClickListener(null);
            this.ivPasswordDisplayAndHideView = null;
            this.sendVerifyCodeView.setOnClickListener(null);
            this.sendVerifyCodeView = null;
            this.onClickUpdatePasswordView.setOnClickListener(null);
            this.onClickUpdatePasswordView = null;
            this.debugView.setOnClickListener(null);
            this.debugView = null;
        }
    }
}
