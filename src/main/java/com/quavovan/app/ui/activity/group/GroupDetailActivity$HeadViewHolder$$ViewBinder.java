/*
 * Binds the fourteen header views of the group detail screen from a source view tree into a
 * HeadViewHolder, and clears them later. bind returns an InnerUnbinder. Its constructor looks up
 * each view as a required view of its declared type, so a missing id or a wrong type fails during
 * binding rather than leaving a null field for later code to hit. unbind nulls the same fields and
 * then drops its own target reference, so a second unbind call throws IllegalStateException
 * instead of running twice.
 */
package com.quavovan.app.ui.activity.group;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavovan.app.R;
import com.quavovan.app.ui.view.custom.CustomTabLayout;

public class GroupDetailActivity$HeadViewHolder$$ViewBinder<T extends GroupDetailActivity.HeadViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends GroupDetailActivity.HeadViewHolder> implements Unbinder {
    /**
     * Set in the constructor and nulled at the end of unbind, so a null here means the bindings
     * have already been cleared.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.ivBgCover = finder.findRequiredViewAsType(source, R.id.iv_bg_cover, "field 'ivBgCover'", ImageView.class);
      target.ivCover = finder.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
      target.tvMemberCount = finder.findRequiredViewAsType(source, R.id.tv_member_count, "field 'tvMemberCount'", TextView.class);
      target.tvArticleCount = finder.findRequiredViewAsType(source, R.id.tv_article_count, "field 'tvArticleCount'", TextView.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.btnJoin = finder.findRequiredViewAsType(source, R.id.btn_join, "field 'btnJoin'", TextView.class);
      target.tvJoinTips = finder.findRequiredViewAsType(source, R.id.tv_join_tips, "field 'tvJoinTips'", TextView.class);
      target.tlTabs = finder.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", CustomTabLayout.class);
      target.tvDesc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
      target.ivAvatar = finder.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
      target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
      target.tvSign = finder.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
      target.rvMemberList = finder.findRequiredViewAsType(source, R.id.rv_member_list, "field 'rvMemberList'", RecyclerView.class);
      target.vgGroupDesc = finder.findRequiredViewAsType(source, R.id.vg_group_desc, "field 'vgGroupDesc'", ViewGroup.class);
    }

    @Override
    public void unbind() {
      // Reads the field into a local first, because the field itself is nulled at the end of this
      // method.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivBgCover = null;
      target.ivCover = null;
      target.tvMemberCount = null;
      target.tvArticleCount = null;
      target.tvTitle = null;
      target.btnJoin = null;
      target.tvJoinTips = null;
      target.tlTabs = null;
      target.tvDesc = null;
      target.ivAvatar = null;
      target.tvNickname = null;
      target.tvSign = null;
      target.rvMemberList = null;
      target.vgGroupDesc = null;

      // Cleared last, so any later call to unbind fails the check above.
      this.target = null;
    }
  }
}
