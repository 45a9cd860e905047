/*
 * Binds the account-setting screen's views to fields of an AccountSettingActivity and routes their
 * clicks to its handler methods, on top of whatever the parent binder binds. bind returns an
 * InnerUnbinder, and that object's constructor does all the work. For each view it looks the view
 * up in source through finder, stores it on the target where the target has a field for it, and
 * attaches a click listener that calls the matching method. unbind reverses this by nulling the
 * target fields and removing the listeners. Two handlers are shared: setupAvatorIcon is reached
 * from iconAvatar and account_setting_avatar, and changeSignature from account_signature and
 * account_setting_signature.
 */
package com.quavovan.app.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;
import com.quavovan.app.ui.view.custom.CircularWebImageView;

public class AccountSettingActivity$$ViewBinder<T extends AccountSettingActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The lookups run inside the InnerUnbinder constructor, so the returned object already holds
    // every reference that unbind later has to clear.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AccountSettingActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * These private fields keep each clickable view, including the three that have no field on the
     * target, so that unbind can detach their listeners.
     */
    private View view2131689730;

    private View view2131689732;

    private View view2131689738;

    private View view2131689729;

    private View view2131689739;

    private View view2131689728;

    private View view2131689740;

    private View view2131689734;

    private View view2131689736;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      // Calling the parent constructor first means the parent's bindings are in place before this
      // screen's views are looked up.
      super(target, finder, source);

      View view;
      // findRequiredView fails if the view is absent, and the description string names the field
      // and the method in that failure message.
      view = finder.findRequiredView(source, R.id.account_setting_nickname, "field 'mViewNickNameItem' and method 'changeNickName'");
      target.mViewNickNameItem = view;
      view2131689730 = view;
      // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier one is
      // still being handled, so a fast double tap does not run changeNickName twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.changeNickName();
        }
      });
      view = finder.findRequiredView(source, R.id.account_setting_sex, "field 'mViewSexItem' and method 'changeSex'");
      target.mViewSexItem = view;
      view2131689732 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.changeSex();
        }
      });
      view = finder.findRequiredView(source, R.id.account_setting_signature, "field 'mViewSignatureItem' and method 'changeSignature'");
      target.mViewSignatureItem = view;
      view2131689738 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.changeSignature();
        }
      });
      view = finder.findRequiredView(source, R.id.iconAvatar, "field 'mViewIconAvatar' and method 'setupAvatorIcon'");
      // iconAvatar is cast to the field's declared type, CircularWebImageView, instead of being
      // stored as a plain View.
      target.mViewIconAvatar = finder.castView(view, R.id.iconAvatar, "field 'mViewIconAvatar'");
      view2131689729 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.setupAvatorIcon();
        }
      });
      // These four views take no clicks, so they are only looked up and cast to TextView and are
      // not kept in a private field.
      target.mViewNickName = finder.findRequiredViewAsType(source, R.id.account_nickname, "field 'mViewNickName'", TextView.class);
      target.mViewSex = finder.findRequiredViewAsType(source, R.id.account_sex, "field 'mViewSex'", TextView.class);
      target.mLocationView = finder.findRequiredViewAsType(source, R.id.location, "field 'mLocationView'", TextView.class);
      target.mViewBirthday = finder.findRequiredViewAsType(source, R.id.account_birthday, "field 'mViewBirthday'", TextView.class);
      // account_signature is both a bound TextView and a click target, so it gets a field, a cast
      // and a listener.
      view = finder.findRequiredView(source, R.id.account_signature, "field 'mViewSignature' and method 'changeSignature'");
      target.mViewSignature = finder.castView(view, R.id.account_signature, "field 'mViewSignature'");
      view2131689739 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.changeSignature();
        }
      });
      view = finder.findRequiredView(source, R.id.account_setting_avatar, "field 'mViewAvatar' and method 'setupAvatorIcon'");
      target.mViewAvatar = view;
      view2131689728 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.setupAvatorIcon();
        }
      });
      // This view has a handler but no field on the target, so only the private field keeps it.
      view = finder.findRequiredView(source, R.id.account_setting_wechat, "method 'changeWechat'");
      view2131689740 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.changeWechat();
        }
      });
      view = finder.findRequiredView(source, R.id.account_location, "method 'changeLocation'");
      view2131689734 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.changeLocation();
        }
      });
      view = finder.findRequiredView(source, R.id.account_setting_birthday, "method 'changeBirthday'");
      view2131689736 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.changeBirthday();
        }
      });
    }

    @Override
    public void unbind() {
      // The target is copied to a local before super.unbind(), so the field clears below do not
      // depend on what the parent does with its own reference.
      T target = this.target;

      super.unbind();

      target.mViewNickNameItem = null;
      target.mViewSexItem = null;
      target.mViewSignatureItem = null;
      target.mViewIconAvatar = null;
      target.mViewNickName = null;
      target.mViewSex = null;
      target.mLocationView = null;
      target.mViewBirthday = null;
      target.mViewSignature = null;
      target.mViewAvatar = null;

      // Removing each listener releases the anonymous listener, which holds the target, from a
      // view that may outlive the activity.
      view2131689730.setOnClickListener(null);
      view2131689730 = null;
      view2131689732.setOnClickListener(null);
      view2131689732 = null;
      view2131689738.setOnClickListener(null);
      view2131689738 = null;
      view2131689729.setOnClickListener(null);
      view2131689729 = null;
      view2131689739.setOnClickListener(null);
      view2131689739 = null;
      view2131689728.setOnClickListener(null);
      view2131689728 = null;
      view2131689740.setOnClickListener(null);
      view2131689740 = null;
      view2131689734.setOnClickListener(null);
      view2131689734 = null;
      view2131689736.setOnClickListener(null);
      view2131689736 = null;
    }
  }
}
