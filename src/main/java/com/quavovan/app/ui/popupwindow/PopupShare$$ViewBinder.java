/*
 * Wires a PopupShare to its inflated layout. It looks up the share list and title views by id,
 * stores them in the popup's fields, and makes the cancel row call doCancel, with rapid repeated
 * taps debounced. The returned unbinder clears those fields and the click listener. A second
 * unbind throws IllegalStateException because the target has already been set to null.
 */
package com.quavovan.app.ui.popupwindow;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quavovan.app.R;

public class PopupShare$$ViewBinder<T extends PopupShare> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PopupShare> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can remove the click listener from the same view it was set on.
     */
    private View cancelView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.recyclerView = finder.findRequiredViewAsType(source, R.id.rv_share_list, "field 'recyclerView'", RecyclerView.class);
      target.textViewTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'textViewTitle'", TextView.class);
      cancelView = finder.findRequiredView(source, R.id.rl_cancel, "method 'doCancel'");
      cancelView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doCancel();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.recyclerView = null;
      target.textViewTitle = null;

      cancelView.setOnClickListener(null);
      cancelView = null;

      this.target = null;
    }
  }
}
