/*
 * Wires the account-security screen's views and click handlers through ButterKnife. bind creates
 * an InnerUnbinder, and its constructor first lets the base binder bind its own views. It then
 * finds each required view in source, stores the typed ones on the activity's fields, and attaches
 * debounced click listeners that call the matching activity methods. The unbinder keeps the four
 * clickable views so that unbind can remove their listeners and null every field it set.
 * findRequiredView throws if an id is absent from the inflated layout.
 */
package com.quavovan.app.ui.activity.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class AccountSecurityActivity$$ViewBinder<T extends AccountSecurityActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {


    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new AccountSecurityActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends AccountSecurityActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
        /**
         * These rows are kept here so that unbind can reach each one and remove its listener. The
         * phone row has no activity field at all, so this is the only reference to it.
         */
        private View wechatView;
        private View qqView;
        private View passwordView;
        private View phoneView;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            super(target, finder, source);

            target.tvBindPhoneStatus = finder.findRequiredViewAsType(source, R.id.tv_bind_phone_status, "field 'tvBindPhoneStatus'", TextView.class);
            target.tvBindWeChatStatus = finder.findRequiredViewAsType(source, R.id.tv_bind_wechat_status, "field 'tvBindWeChatStatus'", TextView.class);
            target.tvBindQQStatus = finder.findRequiredViewAsType(source, R.id.tv_bind_QQ_status, "field 'tvBindQQStatus'", TextView.class);

            // One lookup serves both the field and the click handler. The description string
            // appears in the exception message if the view is missing or has the wrong type.
            View view = finder.findRequiredView(source, R.id.ll_bind_wechat, "field 'llBindWeChat' and method 'bindOrUnbindWeChat'");
            target.llBindWeChat = (LinearLayout) finder.castView(view, R.id.ll_bind_wechat, "field 'llBindWeChat'");
            this.wechatView = view;
            // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables
            // itself, so rapid taps on the row reach bindOrUnbindWeChat only once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.bindOrUnbindWeChat();
                }
            });

            view = finder.findRequiredView(source, R.id.ll_bind_QQ, "field 'llBindQQ' and method 'bindOrunbindQQ'");
            target.llBindQQ = (LinearLayout) finder.castView(view, R.id.ll_bind_QQ, "field 'llBindQQ'");
            this.qqView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.bindOrunbindQQ();
                }
            });

            view = finder.findRequiredView(source, R.id.ll_password, "field 'llPassword' and method 'updatePassword'");
            target.llPassword = (LinearLayout) finder.castView(view, R.id.ll_password, "field 'llPassword'");
            this.passwordView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.updatePassword();
                }
            });


            // The phone row triggers bindPhone only and fills no target field, so only the view is
            // stored, for listener removal.
            view = finder.findRequiredView(source, R.id.ll_bind_phone, "method 'bindPhone'");
            this.phoneView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.bindPhone();
                }
            });
        }

        @Override
        public void unbind() {
            // The target is read into a local before super.unbind() runs, and every field below is
            // cleared through that local reference.
            AccountSecurityActivity target = (AccountSecurityActivity) this.target;
            super.unbind();

            target.tvBindPhoneStatus = null;
            target.tvBindWeChatStatus = null;
            target.tvBindQQStatus = null;
            target.llBindWeChat = null;
            target.llBindQQ = null;
            target.llPassword = null;
            // Each listener is removed before its view reference is dropped, so the views stop
            // holding anonymous listeners that capture the activity.
            this.wechatView.setOnClickListener(null);
            this.wechatView = null;
            this.qqView.setOnClickListener(null);
            this.qqView = null;
            this.passwordView.setOnClickListener(null);
            this.passwordView = null;
            this.phoneView.setOnClickListener(null);
            this.phoneView = null;
        }
    }
}
