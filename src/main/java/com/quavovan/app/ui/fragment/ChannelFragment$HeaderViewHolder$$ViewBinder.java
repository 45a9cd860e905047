/*
 * Fills HeaderViewHolder's five view fields from the source and attaches debounced click listeners
 * to the two channel containers, which forward clicks to onClickCh1 and onClickCh2. The unbinder
 * keeps its own references to those two containers, because the holder has no fields for them.
 * unbind clears the fields, detaches both listeners and drops the target, so a second call throws
 * IllegalStateException.
 */
package com.quavovan.app.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavovan.app.R;

public class ChannelFragment$HeaderViewHolder$$ViewBinder<T extends ChannelFragment.HeaderViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ChannelFragment.HeaderViewHolder> implements Unbinder {
    protected T target;

    /**
     * Held only so that unbind can remove the click listeners.
     */
    private View vgCh1;
    private View vgCh2;

    /**
     * target is final because the anonymous click listeners below capture it.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.vgMain = finder.findRequiredViewAsType(source, R.id.vg_main, "field 'vgMain'", ViewGroup.class);
      target.ivChImg1 = finder.findRequiredViewAsType(source, R.id.iv_ch_img1, "field 'ivChImg1'", ImageView.class);
      target.tvChTitle1 = finder.findRequiredViewAsType(source, R.id.tv_ch_title1, "field 'tvChTitle1'", TextView.class);
      target.ivChImg2 = finder.findRequiredViewAsType(source, R.id.iv_ch_img2, "field 'ivChImg2'", ImageView.class);
      target.tvChTitle2 = finder.findRequiredViewAsType(source, R.id.tv_ch_title2, "field 'tvChTitle2'", TextView.class);
      View view;
      view = finder.findRequiredView(source, R.id.vg_ch1, "method 'onClickCh1'");
      vgCh1 = view;
      // DebouncingOnClickListener filters out repeated clicks that arrive almost together, so a
      // fast double tap calls the handler once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClickCh1();
        }
      });
      view = finder.findRequiredView(source, R.id.vg_ch2, "method 'onClickCh2'");
      vgCh2 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClickCh2();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a second unbind, which would otherwise hit the already nulled container
      // references.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.vgMain = null;
      target.ivChImg1 = null;
      target.tvChTitle1 = null;
      target.ivChImg2 = null;
      target.tvChTitle2 = null;

      // Listeners are removed before the references are dropped, so the views can no longer call
      // into a holder whose fields are cleared.
      vgCh1.setOnClickListener(null);
      vgCh1 = null;
      vgCh2.setOnClickListener(null);
      vgCh2 = null;

      this.target = null;
    }
  }
}
