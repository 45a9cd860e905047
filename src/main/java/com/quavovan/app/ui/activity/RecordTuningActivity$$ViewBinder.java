/*
 * Binds the RecordTuningActivity layout's views into the activity's fields, attaches its three
 * click handlers, and undoes both on unbind. bind only creates an InnerUnbinder. That unbinder's
 * constructor first lets the parent binder bind the base toolbar activity's views, then looks up
 * each of this screen's views by id against the source. The three clickable views are also kept in
 * unbinder fields, so unbind can later detach their listeners after clearing the activity's view
 * fields. Every lookup uses a required variant, so a missing id or a view of the wrong type shows
 * up while binding.
 */
package com.quavovan.app.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.quavovan.app.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;
import com.quavovan.app.ui.view.custom.HtmlTextView;

public class RecordTuningActivity$$ViewBinder<T extends RecordTuningActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The returned Unbinder is the only handle that can later clear these bindings, so the caller
    // has to keep it until the activity is torn down.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Extending the base unbinder means one bind/unbind pair covers both the inherited toolbar
   * activity's views and the views declared here.
   */
  protected static class InnerUnbinder<T extends RecordTuningActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * The play button, held only so unbind can remove the click listener set on it.
     */
    private View view2131689863;

    /**
     * The remake group, held only so unbind can remove its click listener.
     */
    private View view2131689870;

    /**
     * The publish group, held only so unbind can remove its click listener.
     */
    private View view2131689873;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      // The parent binds first, so the base activity's views are already in place before any of
      // this screen's fields are set.
      super(target, finder, source);

      View view;
      target.tvAuthor = finder.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
      target.tvIsOriginal = finder.findRequiredViewAsType(source, R.id.tv_is_original, "field 'tvIsOriginal'", TextView.class);
      target.tvReader = finder.findRequiredViewAsType(source, R.id.tv_reader, "field 'tvReader'", TextView.class);
      target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", HtmlTextView.class);
      // This view is both a field and a click target, so it is found once as a plain View, cast
      // for the field, and reused for the listener.
      view = finder.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onClickPlayMusic'");
      target.ivPlay = finder.castView(view, R.id.iv_play, "field 'ivPlay'");
      view2131689863 = view;
      // The debouncing listener drops a tap that arrives before the previous tap has been handled,
      // so a double tap on play does not start and pause in one go.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClickPlayMusic();
        }
      });
      target.seekbarRecordProgress = finder.findRequiredViewAsType(source, R.id.Seek_Bar, "field 'seekbarRecordProgress'", SeekBar.class);
      target.tvPlayTime = finder.findRequiredViewAsType(source, R.id.tv_play_time, "field 'tvPlayTime'", TextView.class);
      target.seekBarRecordVoice = finder.findRequiredViewAsType(source, R.id.seek_bar_record_voice, "field 'seekBarRecordVoice'", SeekBar.class);
      target.seekBarBgmVoice = finder.findRequiredViewAsType(source, R.id.seek_bar_bgm_voice, "field 'seekBarBgmVoice'", SeekBar.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.tvRecordVoice = finder.findRequiredViewAsType(source, R.id.tv_record_voice, "field 'tvRecordVoice'", TextView.class);
      target.tvBgmVoice = finder.findRequiredViewAsType(source, R.id.tv_bgm_voice, "field 'tvBgmVoice'", TextView.class);
      target.ivRemake = finder.findRequiredViewAsType(source, R.id.iv_remake, "field 'ivRemake'", ImageView.class);
      target.tvRemake = finder.findRequiredViewAsType(source, R.id.tv_remake, "field 'tvRemake'", TextView.class);
      view = finder.findRequiredView(source, R.id.vg_remake, "field 'vgRemake' and method 'onClickRemake'");
      target.vgRemake = finder.castView(view, R.id.vg_remake, "field 'vgRemake'");
      view2131689870 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClickRemake();
        }
      });
      target.ivPublish = finder.findRequiredViewAsType(source, R.id.iv_publish, "field 'ivPublish'", ImageView.class);
      target.tvPublish = finder.findRequiredViewAsType(source, R.id.tv_publish, "field 'tvPublish'", TextView.class);
      view = finder.findRequiredView(source, R.id.vg_publish, "field 'vgPublish' and method 'onClickPublish'");
      target.vgPublish = finder.castView(view, R.id.vg_publish, "field 'vgPublish'");
      view2131689873 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClickPublish();
        }
      });
      target.sToolbar = finder.findRequiredViewAsType(source, R.id.activity_movies_toolbar, "field 'sToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
      // The target is copied into a local before super.unbind(), so the clearing below still has
      // it whatever the parent does with its own reference.
      T target = this.target;

      super.unbind();

      // Nulling each field drops the activity's references to its views, so the view tree is not
      // held through these fields after unbind.
      target.tvAuthor = null;
      target.tvIsOriginal = null;
      target.tvReader = null;
      target.tvContent = null;
      target.ivPlay = null;
      target.seekbarRecordProgress = null;
      target.tvPlayTime = null;
      target.seekBarRecordVoice = null;
      target.seekBarBgmVoice = null;
      target.tvTitle = null;
      target.tvRecordVoice = null;
      target.tvBgmVoice = null;
      target.ivRemake = null;
      target.tvRemake = null;
      target.vgRemake = null;
      target.ivPublish = null;
      target.tvPublish = null;
      target.vgPublish = null;
      target.sToolbar = null;

      // The anonymous listeners capture the activity. Removing them from the stored views, then
      // dropping those views, cuts the path from the views back to the activity. These fields are
      // null afterwards, so unbind applies once per bind.
      view2131689863.setOnClickListener(null);
      view2131689863 = null;
      view2131689870.setOnClickListener(null);
      view2131689870 = null;
      view2131689873.setOnClickListener(null);
      view2131689873 = null;
    }
  }
}
