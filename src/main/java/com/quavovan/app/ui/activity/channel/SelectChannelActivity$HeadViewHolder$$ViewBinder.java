/*
 * Fills the four header views of HeadViewHolder (tip text, channel name, channel description,
 * recommended list) from the given source, and clears them again on unbind. The unbinder holds its
 * target only until unbind, which nulls it, so a second unbind throws IllegalStateException.
 */
package com.quavovan.app.ui.activity.channel;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavovan.app.R;

public class SelectChannelActivity$HeadViewHolder$$ViewBinder<T extends com.quavovan.app.ui.activity.channel.SelectChannelActivity.HeadViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.quavovan.app.ui.activity.channel.SelectChannelActivity.HeadViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, so a layout lacking any of these ids fails here instead of
      // leaving a null field.
      target.tvTopTips = finder.findRequiredViewAsType(source, R.id.tv_top_tips, "field 'tvTopTips'", TextView.class);
      target.tvChannel = finder.findRequiredViewAsType(source, R.id.tv_channel, "field 'tvChannel'", TextView.class);
      target.tvChannelDesc = finder.findRequiredViewAsType(source, R.id.tv_channel_desc, "field 'tvChannelDesc'", TextView.class);
      target.lvTopItemList = finder.findRequiredViewAsType(source, R.id.lv_top_item_list, "field 'lvTopItemList'", ListView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTopTips = null;
      target.tvChannel = null;
      target.tvChannelDesc = null;
      target.lvTopItemList = null;

      // Clearing target marks these bindings as released for the check above.
      this.target = null;
    }
  }
}
