/*
 * Butter Knife binder for BaseToolbarSwipBackActivity: bind hands the lookup to an InnerUnbinder,
 * whose constructor writes the found views into the activity's fields at once, and whose unbind
 * later sets them back to null and drops the activity.
 */
package com.quavovan.app.ui.base;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavovan.app.R;

/**
 * Binds the toolbar and its title view, which the screen binders extend. Both are optional: a
 * layout without the toolbar leaves them null.
 */
public class BaseToolbarSwipBackActivity$$ViewBinder<T extends BaseToolbarSwipBackActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Keeps the target from binding until unbind; a null target means the bindings are already
     * cleared.
     */
    protected static class InnerUnbinder<T extends BaseToolbarSwipBackActivity> implements Unbinder {

        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // findOptionalViewAsType gives null instead of throwing when the id is absent, and the
            // quoted field name only goes into the error text of a failed cast.
            target.mToolbar = finder.findOptionalViewAsType(source, R.id.activity_movies_toolbar, "field 'mToolbar'", Toolbar.class);
            target.mTitleView = finder.findOptionalViewAsType(source, R.id.toobar_home_title, "field 'mTitleView'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind throws, since the first one nulled target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mToolbar = null;
            target.mTitleView = null;

            // Dropping the reference keeps the unbinder from holding the finished activity.
            this.target = null;
        }
    }
}
