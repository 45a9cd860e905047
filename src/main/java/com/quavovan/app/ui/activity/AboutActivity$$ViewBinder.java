/*
 * Binds AboutActivity's views and click handlers on top of the base binder, which binds its own
 * views first. The constructor looks up each required view, stores it in an activity field, a
 * local field or both, and attaches a debouncing click listener that calls the matching activity
 * method. unbind undoes this by nulling the activity fields, removing every listener set here and
 * dropping the kept views.
 */
package com.quavovan.app.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

/**
 * Binding happens entirely in the unbinder's constructor, so each bind call returns a new unbinder
 * holding its own view references.
 */
public class AboutActivity$$ViewBinder<T extends AboutActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends AboutActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
        /**
         * Kept only so unbind can detach their listeners; the debug view is also stored in the
         * activity as mDebugView.
         */
        private View agreementView;
        private View debugView;
        private View iconView;
        private View mainContentView;
        private View officialSiteView;
        private View wechatPublicView;
        private View wechatScriptView;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            super(target, finder, source);

            // findRequiredViewAsType requires the view to exist and have the given type; the
            // quoted text names the field in the error it raises otherwise.
            target.tvPkgName = finder.findRequiredViewAsType(source, R.id.tv_pkg_name, "field 'tvPkgName'", TextView.class);
            target.mViewBuildVersion = finder.findRequiredViewAsType(source, R.id.build_version, "field 'mViewBuildVersion'", TextView.class);
            View view = finder.findRequiredView(source, R.id.debug, "field 'mDebugView' and method 'debug'");
            target.mDebugView = view;
            debugView = view;
            // DebouncingOnClickListener filters out rapid repeat clicks before doClick forwards to
            // the activity.
            view.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(View v) {
                    target.debug();
                }
            });
            view = finder.findRequiredView(source, R.id.vg_official_site, "method 'onClickOfficialSite'");
            officialSiteView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(View v) {
                    target.onClickOfficialSite();
                }
            });
            view = finder.findRequiredView(source, R.id.vg_wechat_public, "method 'onClickWechatPublic'");
            wechatPublicView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(View v) {
                    target.onClickWechatPublic();
                }
            });
            view = finder.findRequiredView(source, R.id.vg_wechat_script, "method 'onClickWechatScript'");
            wechatScriptView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(View v) {
                    target.onClickWechatScript();
                }
            });
            view = finder.findRequiredView(source, R.id.tv_agreement, "method 'onClickAgreement'");
            agreementView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(View v) {
                    target.onClickAgreement();
                }
            });
            // Passes the clicked view through so onDebug can keep its tap count in that view's
            // tag.
            view = finder.findRequiredView(source, R.id.main_content, "method 'onDebug'");
            mainContentView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(View v) {
                    target.onDebug(v);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_icon, "method 'onClickIcon'");
            iconView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(View v) {
                    target.onClickIcon(v);
                }
            });
        }

        @Override
        public void unbind() {
            // Reads the target into a local first, so the clears below do not depend on what
            // super.unbind leaves in this.target.
            T target = this.target;
            super.unbind();
            target.tvPkgName = null;
            target.mViewBuildVersion = null;
            target.mDebugView = null;
            // Removing listeners stops these views from calling into the activity after unbind;
            // unbind must run only once, since these fields are null afterwards.
            this.debugView.setOnClickListener(null);
            this.debugView = null;
            this.officialSiteView.setOnClickListener(null);
            this.officialSiteView = null;
            this.wechatPublicView.setOnClickListener(null);
            this.wechatPublicView = null;
            this.wechatScriptView.setOnClickListener(null);
            this.wechatScriptView = null;
            this.agreementView.setOnClickListener(null);
            this.agreementView = null;
            this.mainContentView.setOnClickListener(null);
            this.mainContentView = null;
            this.iconView.setOnClickListener(null);
            this.iconView = null;
        }
    }
}
