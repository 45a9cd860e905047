/*
 * Binds the home screen for ButterKnife without a parent binder: the constructor stores the
 * target, fills its title and tab view fields and forwards clicks on the add button to
 * onPublishClicked, and unbind() reverses this once.
 */
package com.quavovan.app.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavovan.app.R;
import com.quavovan.app.view.custom.MainTabsView;

public class HomeActivity$$ViewBinder<T extends com.quavovan.app.ui.activity.HomeActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends com.quavovan.app.ui.activity.HomeActivity> implements Unbinder {

        protected T target;
        private View ivAddView;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            target.mTitle = finder.findRequiredViewAsType(source, R.id.toobar_home_title, "field 'mTitle'", TextView.class);
            target.viewMainTabs = finder.findRequiredViewAsType(source, R.id.view_main_tabs, "field 'viewMainTabs'", MainTabsView.class);
            // Only a click handler is bound here, so the view is kept in ivAddView for unbind() to
            // detach the listener.
            view = finder.findRequiredView(source, R.id.iv_add, "method 'onPublishClicked'");
            this.ivAddView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onPublishClicked();
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // target is nulled at the end of unbind(), so a second call throws instead of clearing
            // the fields twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mTitle = null;
            target.viewMainTabs = null;

            this.ivAddView.setOnClickListener(null);
            this.ivAddView = null;

            this.target = null;
        }
    }
}
