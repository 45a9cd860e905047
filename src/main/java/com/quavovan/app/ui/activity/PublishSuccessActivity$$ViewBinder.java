/*
 * Wires the three buttons of PublishSuccessActivity to its share and home methods, on top of the
 * base toolbar bindings. bind returns an InnerUnbinder whose constructor looks up each button,
 * keeps it in a field and attaches a debouncing click listener that calls the matching target
 * method. unbind later detaches those listeners and drops the stored views.
 */
package com.quavovan.app.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;

public class PublishSuccessActivity$$ViewBinder<T extends PublishSuccessActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PublishSuccessActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    private View view2131689747;

    private View view2131689748;

    private View view2131689829;

    /**
     * The base constructor binds the toolbar views first. findRequiredView throws, naming the
     * quoted method, when an id is missing from the activity's layout, so all three buttons must
     * exist there.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      View view;
      view = finder.findRequiredView(source, R.id.btn_share_to_wechat, "method 'shareToWechat'");
      view2131689747 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.shareToWechat();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_share_to_friend_circle, "method 'shareToFriendCircle'");
      view2131689748 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.shareToFriendCircle();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_back_to_home, "method 'backToHome'");
      view2131689829 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.backToHome();
        }
      });
    }

    @Override
    public void unbind() {
      super.unbind();
      view2131689747.setOnClickListener(null);
      view2131689747 = null;
      view2131689748.setOnClickListener(null);
      view2131689748 = null;
      view2131689829.setOnClickListener(null);
      view2131689829 = null;
    }
  }
}
