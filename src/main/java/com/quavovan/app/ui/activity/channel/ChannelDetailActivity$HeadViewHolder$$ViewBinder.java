/*
 * Binds the four header views of ChannelDetailActivity.HeadViewHolder from a source view and
 * clears them again on unbind. Each lookup is required, so a header layout missing any of the IDs
 * fails when the holder is constructed.
 */
package com.quavovan.app.ui.activity.channel;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavovan.app.R;
import com.youth.banner.Banner;

public class ChannelDetailActivity$HeadViewHolder$$ViewBinder<T extends ChannelDetailActivity.HeadViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ChannelDetailActivity.HeadViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tvChannelDesc = finder.findRequiredViewAsType(source, R.id.tv_channel_desc, "field 'tvChannelDesc'", TextView.class);
      target.vgBanner = finder.findRequiredViewAsType(source, R.id.vg_banner, "field 'vgBanner'", ViewGroup.class);
      target.banner = finder.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
      target.tvChannelTitle = finder.findRequiredViewAsType(source, R.id.tv_channel_title, "field 'tvChannelTitle'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // unbind works once; the first call nulls target at the end, so a second call lands here and
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvChannelDesc = null;
      target.vgBanner = null;
      target.banner = null;
      target.tvChannelTitle = null;

      this.target = null;
    }
  }
}
