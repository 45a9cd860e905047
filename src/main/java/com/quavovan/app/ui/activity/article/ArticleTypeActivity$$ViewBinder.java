/*
 * Binds the RecyclerView of ArticleTypeActivity by id after the base toolbar binding, and clears
 * it again on unbind. This lets the activity use rvItemList from initViews onward.
 */
package com.quavovan.app.ui.activity.article;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class ArticleTypeActivity$$ViewBinder<T extends ArticleTypeActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new ArticleTypeActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends ArticleTypeActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
        protected InnerUnbinder(final T target, Finder finder, Object source) {
            super(target, finder, source);

            // This is a required lookup, so a layout without rv_item_list fails at bind time
            // rather than with a later null field.
            target.rvItemList = finder.findRequiredViewAsType(source, R.id.rv_item_list, "field 'rvItemList'", RecyclerView.class);
        }

        @Override
        public void unbind() {
            ArticleTypeActivity target = this.target;

            super.unbind();
            // Cleared after super.unbind(), using the target read beforehand.
            target.rvItemList = null;
        }
    }
}
