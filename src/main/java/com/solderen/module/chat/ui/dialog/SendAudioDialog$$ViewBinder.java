/*
 * Wires a SendAudioDialog's view fields and click handlers to views found through a ButterKnife
 * Finder. bind hands off to createUnbinder, whose DialogUnbinder constructor does every lookup,
 * fills the dialog's fields and attaches debouncing listeners that call doRecord, doHide,
 * doSendRecord and doCancelRecord. The unbinder keeps each view that got a listener, so unbind can
 * detach those listeners and null all the fields it set.
 */
package com.solderen.module.chat.ui.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.baviux.ts.R;

public class SendAudioDialog$$ViewBinder<T extends com.solderen.module.chat.ui.dialog.SendAudioDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // createUnbinder is public and non-final, so a subclass can return its own Unbinder while bind
    // stays the same.
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, T target, Object source) {
    return new DialogUnbinder<T>(target, finder, source);
  }

  /**
   * Holds the target plus every view given a listener, so that unbind undoes exactly what the
   * constructor set.
   */
  protected static class DialogUnbinder<T extends com.solderen.module.chat.ui.dialog.SendAudioDialog> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can clear this view's click listener; the other three view fields follow
     * the same pattern.
     */
    private View view2131690208;

    private View view2131690206;

    private View view2131690211;

    private View view2131690210;

    protected DialogUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The required lookups throw rather than return null when the id is absent from source, so
      // every field is non-null after construction; the quoted text names the field in that
      // failure.
      target.textViewTitle = finder.findRequiredViewAsType(source, R.id.send_audio_title, "field 'textViewTitle'", TextView.class);
      // One lookup serves both the field and the doRecord handler, so the view is found once and
      // then cast to ImageView.
      view = finder.findRequiredView(source, R.id.send_audio_button, "field 'imageViewRecord' and method 'doRecord'");
      target.imageViewRecord = (ImageView) finder.castView(view, R.id.send_audio_button, "field 'imageViewRecord'");
      view2131690208 = view;
      // Debouncing listeners suppress rapid repeat clicks, so a quick double tap does not start
      // and stop a recording at once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doRecord();
        }
      });
      target.viewGroupOperation = finder.findRequiredViewAsType(source, R.id.operation, "field 'viewGroupOperation'", ViewGroup.class);
      view = finder.findRequiredView(source, R.id.ll_empty, "field 'viewEmpty' and method 'doHide'");
      target.viewEmpty = view;
      view2131690206 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doHide();
        }
      });
      view = finder.findRequiredView(source, R.id.send_audio, "field 'textViewSendAudio' and method 'doSendRecord'");
      target.textViewSendAudio = (TextView) finder.castView(view, R.id.send_audio, "field 'textViewSendAudio'");
      view2131690211 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doSendRecord();
        }
      });
      // cancel_record has only a click handler, so no dialog field is assigned for it.
      view = finder.findRequiredView(source, R.id.cancel_record, "method 'doCancelRecord'");
      view2131690210 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doCancelRecord();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target doubles as the bound flag: it is nulled last, so a second unbind fails here instead
      // of reaching the already nulled views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.textViewTitle = null;
      target.imageViewRecord = null;
      target.viewGroupOperation = null;
      target.viewEmpty = null;
      target.textViewSendAudio = null;

      view2131690208.setOnClickListener(null);
      view2131690208 = null;
      view2131690206.setOnClickListener(null);
      view2131690206 = null;
      view2131690211.setOnClickListener(null);
      view2131690211 = null;
      view2131690210.setOnClickListener(null);
      view2131690210 = null;

      this.target = null;
    }
  }
}
