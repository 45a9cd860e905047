/*
 * Binds the delete, share and cancel entries of BottomMenuDialog's popup layout and sends their
 * clicks to the dialog's handlers. The constructor does every lookup at once and keeps each
 * clicked view so unbind can remove its listener. Only tv_delete also fills a field on the dialog.
 * this.target is cleared at the end of unbind, and a second unbind throws.
 */
package com.quavovan.app.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavovan.app.R;

public class VoiceDetailActivity$BottomMenuDialog$$ViewBinder<T extends VoiceDetailActivity.BottomMenuDialog>
    implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends VoiceDetailActivity.BottomMenuDialog>
        implements Unbinder {

        /**
         * Set in the constructor and nulled by unbind. Null therefore means the bindings are
         * already released.
         */
        protected T target;
        private View deleteView;
        private View shareView;
        private View cancelView;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // One lookup serves two purposes: it fills tvDelete, which showDialog shows or hides
            // by owner, and it gets the delete click listener.
            View view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClickDelete'");
            target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
            deleteView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClickDelete();
                }
            });
            // tv_share and tv_cancal only get listeners. The dialog has no fields for them.
            view = finder.findRequiredView(source, R.id.tv_share, "method 'onClickShare'");
            shareView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClickShare();
                }
            });
            view = finder.findRequiredView(source, R.id.tv_cancal, "method 'onClickCancal'");
            cancelView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClickCancal();
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Because this.target is cleared on the last line, a repeated unbind fails here
            // instead of calling setOnClickListener on a null view.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.tvDelete = null;

            deleteView.setOnClickListener(null);
            deleteView = null;
            shareView.setOnClickListener(null);
            shareView = null;
            cancelView.setOnClickListener(null);
            cancelView = null;

            // Clearing target last marks the bindings as released for the check above.
            this.target = null;
        }
    }
}
