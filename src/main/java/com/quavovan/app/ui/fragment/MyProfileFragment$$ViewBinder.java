/*
 * Fills MyProfileFragment's view fields from its layout and wires its click handlers, then undoes
 * both on request. bind hands all the work to an InnerUnbinder, whose constructor looks up every
 * view in source, assigns seven fields on the target and attaches debounced listeners to eight
 * views. The unbinder keeps the target and those eight views so that unbind can clear the fields
 * and detach the listeners. unbind works once; a second call throws.
 */
package com.quavovan.app.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavovan.app.R;
import com.quavovan.app.ui.view.custom.CircularWebImageView;

public class MyProfileFragment$$ViewBinder<T extends MyProfileFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups happen at once in the InnerUnbinder constructor, so a required view missing from
    // the layout fails here rather than at click time. The returned object is the only handle for
    // undoing the bindings.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MyProfileFragment> implements Unbinder {
    /**
     * Held until unbind and set to null there, which is how a repeated unbind call is detected.
     */
    protected T target;

    /**
     * Each of these eight views carries a listener that points back at target; keeping them lets
     * unbind remove those listeners so the views stop referencing the fragment.
     */
    private View viewTask;

    private View viewFans;

    private View viewFollow;

    private View viewMyGroup;

    private View viewSetting;

    private View viewFeedBack;

    private View viewWallet;

    private View viewMyProduction;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each findRequired call fails if the id is absent from source; the quoted description names
      // the field or method in that error.
      target.llAccountProfile = finder.findRequiredViewAsType(source, R.id.rl_account_profile, "field 'llAccountProfile'", LinearLayout.class);
      target.ivIconAvatar = finder.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivIconAvatar'", CircularWebImageView.class);
      target.tvNickName = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickName'", TextView.class);
      target.tvSign = finder.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
      // ll_task is both a bound field and a click target, so it is found once as a plain View,
      // cast for the field, and reused for viewTask and the listener.
      view = finder.findRequiredView(source, R.id.ll_task, "field 'llTask' and method 'onClickTask'");
      target.llTask = (LinearLayout) finder.castView(view, R.id.ll_task, "field 'llTask'");
      viewTask = view;
      // ButterKnife's DebouncingOnClickListener suppresses rapid repeated taps so they do not each
      // run the fragment method.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickTask();
        }
      });
      target.tvFansCount = finder.findRequiredViewAsType(source, R.id.tv_fans_count, "field 'tvFansCount'", TextView.class);
      target.tvFollowCount = finder.findRequiredViewAsType(source, R.id.tv_follow_count, "field 'tvFollowCount'", TextView.class);
      // This id and the ones after it have no matching field; only a listener is attached,
      // forwarding to the fragment method named in the description.
      view = finder.findRequiredView(source, R.id.vg_fans, "method 'onClickFans'");
      viewFans = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickFans();
        }
      });
      view = finder.findRequiredView(source, R.id.vg_follow, "method 'onClickFollow'");
      viewFollow = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickFollow();
        }
      });
      view = finder.findRequiredView(source, R.id.ll_group, "method 'gotoMyGroup'");
      viewMyGroup = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.gotoMyGroup();
        }
      });
      view = finder.findRequiredView(source, R.id.ll_setting, "method 'onClickSetting'");
      viewSetting = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickSetting();
        }
      });
      view = finder.findRequiredView(source, R.id.ll_feed_back, "method 'gotoFeedBack'");
      viewFeedBack = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.gotoFeedBack();
        }
      });
      view = finder.findRequiredView(source, R.id.ll_wallet, "method 'onClickWallet'");
      viewWallet = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickWallet();
        }
      });
      view = finder.findRequiredView(source, R.id.ll_my_production, "method 'onClickMyProduction'");
      viewMyProduction = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickMyProduction();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a second unbind: after the first call this.target is null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clears the seven view fields set in the constructor so the fragment no longer holds these
      // views.
      target.llAccountProfile = null;
      target.ivIconAvatar = null;
      target.tvNickName = null;
      target.tvSign = null;
      target.llTask = null;
      target.tvFansCount = null;
      target.tvFollowCount = null;

      // Listeners are removed before the references are dropped; without this each view would
      // still call into target after unbinding.
      viewTask.setOnClickListener(null);
      viewTask = null;
      viewFans.setOnClickListener(null);
      viewFans = null;
      viewFollow.setOnClickListener(null);
      viewFollow = null;
      viewMyGroup.setOnClickListener(null);
      viewMyGroup = null;
      viewSetting.setOnClickListener(null);
      viewSetting = null;
      viewFeedBack.setOnClickListener(null);
      viewFeedBack = null;
      viewWallet.setOnClickListener(null);
      viewWallet = null;
      viewMyProduction.setOnClickListener(null);
      viewMyProduction = null;

      // Cleared last so the steps above can use the local copy and a later unbind call hits the
      // guard.
      this.target = null;
    }
  }
}
