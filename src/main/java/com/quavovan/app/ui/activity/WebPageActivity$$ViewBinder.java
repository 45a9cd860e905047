/*
 * Binds the WebPageActivity views and click handlers on top of the base toolbar binding, and
 * undoes that binding on unbind. The constructor looks up the web view and close label by id. It
 * keeps the close and back views so their listeners can be removed later. It routes their clicks
 * to onClickFinish and onClickBack. unbind clears the target fields and both listeners, so it
 * needs the views stored by the constructor.
 */
package com.quavovan.app.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class WebPageActivity$$ViewBinder<T extends WebPageActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // All lookups happen in the unbinder's constructor, so the returned object must be kept to
        // call unbind later.
        return new WebPageActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends WebPageActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
        private View viewTvClose;
        private View viewTvBack;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            super(target, finder, source);

            // The text passed with each required lookup names the field or method in the error
            // raised when the layout lacks that id.
            target.mWebView = finder.findRequiredViewAsType(source, R.id.content_webview, "field 'mWebView'", WebView.class);
            View view;
            view = finder.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onClickFinish'");
            target.tvClose = (TextView) finder.castView(view, R.id.tv_close, "field 'tvClose'");
            viewTvClose = view;
            // DebouncingOnClickListener drops rapid repeat taps, so one burst of taps finishes the
            // activity only once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickFinish();
                }
            });
            // tv_back gets only a click handler and has no field on the target, so only this
            // unbinder's reference lets the listener be removed.
            view = finder.findRequiredView(source, R.id.tv_back, "method 'onClickBack'");
            viewTvBack = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickBack();
                }
            });
        }

        @Override
        public void unbind() {
            // The target is held in a local before super.unbind() runs, so the fields below are
            // cleared on the same activity.
            WebPageActivity target = this.target;

            super.unbind();
            target.mWebView = null;
            target.tvClose = null;
            viewTvClose.setOnClickListener(null);
            viewTvClose = null;
            viewTvBack.setOnClickListener(null);
            viewTvBack = null;
        }
    }
}
