/*
 * Binds the toolbar action label and three buttons of ArticleSubmitSuccessActivity on top of the
 * base toolbar binding. Each click is routed through DebouncingOnClickListener to the matching
 * target method: home, WeChat share, friend-circle share or voice record. Every view with a
 * listener is kept in a field so unbind can detach it. unbind clears the single target field and
 * all four listeners after the base unbind. It depends on every view having been found, because
 * each required lookup fails when the layout lacks its id.
 */
package com.quavovan.app.ui.activity.article;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class ArticleSubmitSuccessActivity$$ViewBinder<T extends ArticleSubmitSuccessActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // Binding happens in the unbinder's constructor. The caller keeps the returned object to
        // call unbind when the activity goes away.
        return new ArticleSubmitSuccessActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends ArticleSubmitSuccessActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
        private View viewTvToolbarAction;
        private View viewWechatShare;
        private View viewFriendCircleShare;
        private View viewGoToRecord;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            super(target, finder, source);

            View view;
            // tv_toolbar_action is the only view here that is both stored on the target and given
            // a click handler. The other three buttons only get handlers.
            view = finder.findRequiredView(source, R.id.tv_toolbar_action, "field 'tvToolbarAction' and method 'onClickGotoHome'");
            target.tvToolbarAction = (TextView) finder.castView(view, R.id.tv_toolbar_action, "field 'tvToolbarAction'");
            viewTvToolbarAction = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickGotoHome();
                }
            });
            // The share and record buttons have no target fields. viewWechatShare and the fields
            // that follow are the only references used to remove their listeners.
            view = finder.findRequiredView(source, R.id.btn_share_to_wechat, "method 'onShareToWechat'");
            viewWechatShare = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onShareToWechat();
                }
            });
            view = finder.findRequiredView(source, R.id.btn_share_to_friend_circle, "method 'onShareToWechatFriendCircle'");
            viewFriendCircleShare = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onShareToWechatFriendCircle();
                }
            });
            // With debouncing, a quick double tap starts the record screen once, because
            // gotoRecord also finishes the activity.
            view = finder.findRequiredView(source, R.id.btn_go_to_record, "method 'gotoRecord'");
            viewGoToRecord = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.gotoRecord();
                }
            });
        }

        @Override
        public void unbind() {
            // Read before super.unbind() so the field below is cleared on the same activity
            // instance.
            ArticleSubmitSuccessActivity target = this.target;

            super.unbind();
            target.tvToolbarAction = null;
            // Listeners are cleared before the references are dropped. Nulling a field first would
            // leave the listener attached with nothing to remove it.
            viewTvToolbarAction.setOnClickListener(null);
            viewTvToolbarAction = null;
            viewWechatShare.setOnClickListener(null);
            viewWechatShare = null;
            viewFriendCircleShare.setOnClickListener(null);
            viewFriendCircleShare = null;
            viewGoToRecord.setOnClickListener(null);
            viewGoToRecord = null;
        }
    }
}
