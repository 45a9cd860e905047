/*
 * Connects RecordPublishActivity's layout views to its fields and routes four click targets to its
 * handler methods, on top of the bindings the base toolbar activity's binder makes. bind creates
 * an InnerUnbinder, and its constructor does every lookup at once. unbind later clears the
 * target's fields and detaches the click listeners. Views that carry a click handler are also kept
 * in the unbinder's own fields, because unbind needs them after the target's fields are nulled.
 */
package com.quavovan.app.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class RecordPublishActivity$$ViewBinder<T extends RecordPublishActivity>
        extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // All binding happens in the InnerUnbinder constructor; the caller keeps the returned
        // object to undo it.
        return new InnerUnbinder<T>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends RecordPublishActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {

        /**
         * These four hold every view that got a click listener, including tv_add_cover, which has
         * no activity field, so unbind can remove the listeners.
         */
        private View viewToolbarAction;
        private View viewRecordDescribe;
        private View viewReaderDescribe;
        private View viewAddCover;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            // The base binder runs first, so its views are bound before this class does its own
            // lookups.
            super(target, finder, source);

            View view;
            // findRequiredView fails when the id is absent from the layout; the description text
            // only names the field and method in that error.
            view = finder.findRequiredView(source, R.id.tv_toolbar_action, "field 'tvPublish' and method 'onClickTopPublish'");
            target.tvPublish = (TextView) finder.castView(view, R.id.tv_toolbar_action, "field 'tvPublish'");
            this.viewToolbarAction = view;
            // DebouncingOnClickListener drops clicks that come too close together before calling
            // doClick, so a quick double tap calls onClickTopPublish once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickTopPublish();
                }
            });
            target.mToolbar = finder.findRequiredViewAsType(source, R.id.activity_movies_toolbar, "field 'mToolbar'", Toolbar.class);
            target.ivUploadCoverImg = finder.findRequiredViewAsType(source, R.id.iv_upload_cover_img, "field 'ivUploadCoverImg'", ImageView.class);
            target.ivDefaultCoverImg = finder.findRequiredViewAsType(source, R.id.iv_default_cover_img, "field 'ivDefaultCoverImg'", ImageView.class);
            target.tvTextCount = finder.findRequiredViewAsType(source, R.id.tv_text_count, "field 'tvTextCount'", TextView.class);
            view = finder.findRequiredView(source, R.id.tv_record_describe, "field 'tvRecordDescribe' and method 'onClickAddDescribe'");
            target.tvRecordDescribe = (TextView) finder.castView(view, R.id.tv_record_describe, "field 'tvRecordDescribe'");
            this.viewRecordDescribe = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickAddDescribe();
                }
            });
            target.vgSelectChannel = finder.findRequiredViewAsType(source, R.id.vg_select_channel, "field 'vgSelectChannel'", LinearLayout.class);
            target.tvSelectedChannel = finder.findRequiredViewAsType(source, R.id.tv_selected_channel, "field 'tvSelectedChannel'", TextView.class);
            target.ivBackgroundImg = finder.findRequiredViewAsType(source, R.id.iv_background_img, "field 'ivBackgroundImg'", ImageView.class);
            target.viewTop = finder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
            target.btnPublish = finder.findRequiredViewAsType(source, R.id.btn_publish, "field 'btnPublish'", Button.class);
            target.tvReaderIntroduceTextCount = finder.findRequiredViewAsType(source, R.id.tv_reader_introduce_text_count, "field 'tvReaderIntroduceTextCount'", TextView.class);
            view = finder.findRequiredView(source, R.id.tv_reader_describe, "field 'tvReaderDescribe' and method 'onClickAddReaderDescription'");
            target.tvReaderDescribe = (TextView) finder.castView(view, R.id.tv_reader_describe, "field 'tvReaderDescribe'");
            this.viewReaderDescribe = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickAddReaderDescription();
                }
            });
            // tv_add_cover is looked up only for its click handler; no activity field receives it.
            view = finder.findRequiredView(source, R.id.tv_add_cover, "method 'onClickUploadCoverImg'");
            this.viewAddCover = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickUploadCoverImg();
                }
            });
        }

        @Override
        public void unbind() {
            // The target is kept in a local before super.unbind runs, so the fields below are
            // cleared on it whatever the base unbind does to this.target.
            RecordPublishActivity target = (RecordPublishActivity) this.target;

            super.unbind();

            target.tvPublish = null;
            target.mToolbar = null;
            target.ivUploadCoverImg = null;
            target.ivDefaultCoverImg = null;
            target.tvTextCount = null;
            target.tvRecordDescribe = null;
            target.vgSelectChannel = null;
            target.tvSelectedChannel = null;
            target.ivBackgroundImg = null;
            target.viewTop = null;
            target.btnPublish = null;
            target.tvReaderIntroduceTextCount = null;
            target.tvReaderDescribe = null;

            // Removing the listeners stops the kept views from referring to the target activity.
            // unbind must run only once: after the first call these fields are null.
            this.viewToolbarAction.setOnClickListener(null);
            this.viewToolbarAction = null;
            this.viewRecordDescribe.setOnClickListener(null);
            this.viewRecordDescribe = null;
            this.viewReaderDescribe.setOnClickListener(null);
            this.viewReaderDescribe = null;
            this.viewAddCover.setOnClickListener(null);
            this.viewAddCover = null;
        }
    }
}
