/*
 * Connects RecordActivity's view fields to the views in its layout, sends clicks on six of those
 * views to the activity's handler methods, and undoes both on unbind. bind builds an
 * InnerUnbinder, and its constructor does all the work: it runs the superclass binding, looks up
 * each view through the Finder and assigns it to the target. The six clickable views are also kept
 * in fields of the unbinder. That lets unbind detach their listeners after it has nulled every
 * bound field on the activity.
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
import com.quavovan.app.view.custom.RecordWaveSurfaceView;

/**
 * The generic bound lets the typed field assignments below compile for RecordActivity and any
 * subclass of it.
 */
public class RecordActivity$$ViewBinder<T extends RecordActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder itself is the result: lookups and listeners are set up in its constructor,
        // so binding is complete once this returns.
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Extends the superclass unbinder so one unbind call clears the fields of both classes.
     */
    protected static class InnerUnbinder<T extends RecordActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
        /**
         * Each of these six fields holds a view that got a click listener in the constructor;
         * unbind uses them to clear that listener and then nulls the field.
         */
        private View view2131689840;
        private View view2131689843;
        private View view2131689846;
        private View view2131689849;
        private View view2131689852;
        private View view2131689855;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            // Runs the superclass binding before this class's own lookups.
            super(target, finder, source);
            // findRequiredViewAsType throws when the id is missing from the layout or the view has
            // a different type, and the quoted text names the field in the error. A layout change
            // that drops or retypes any of these views therefore fails at bind time.
            target.tvToolbarAction = finder.findRequiredViewAsType(source, R.id.tv_toolbar_action, "field 'tvToolbarAction'", TextView.class);
            target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
            target.tvAuthor = finder.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
            target.tvReader = finder.findRequiredViewAsType(source, R.id.tv_reader, "field 'tvReader'", TextView.class);
            target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", HtmlTextView.class);
            target.recordWaveSurfaceView = finder.findRequiredViewAsType(source, R.id.sv_wave, "field 'recordWaveSurfaceView'", RecordWaveSurfaceView.class);
            target.ivChooseMusic = finder.findRequiredViewAsType(source, R.id.iv_choose_music, "field 'ivChooseMusic'", ImageView.class);
            target.tvChooseMusic = finder.findRequiredViewAsType(source, R.id.tv_choose_music, "field 'tvChooseMusic'", TextView.class);
            target.ivStartRecord = finder.findRequiredViewAsType(source, R.id.iv_start_record, "field 'ivStartRecord'", ImageView.class);
            target.tvStartRecord = finder.findRequiredViewAsType(source, R.id.tv_start_record, "field 'tvStartRecord'", TextView.class);
            target.ivPauseRecord = finder.findRequiredViewAsType(source, R.id.iv_pause_record, "field 'ivPauseRecord'", ImageView.class);
            target.tvPauseRecord = finder.findRequiredViewAsType(source, R.id.tv_pause_record, "field 'tvPauseRecord'", TextView.class);
            target.ivAuditionRecord = finder.findRequiredViewAsType(source, R.id.iv_audition_record, "field 'ivAuditionRecord'", ImageView.class);
            target.tvAuditionRecord = finder.findRequiredViewAsType(source, R.id.tv_audition_record, "field 'tvAuditionRecord'", TextView.class);
            target.ivRemakeRecord = finder.findRequiredViewAsType(source, R.id.iv_remake_record, "field 'ivRemakeRecord'", ImageView.class);
            target.tvRemakeRecord = finder.findRequiredViewAsType(source, R.id.tv_remake_record, "field 'tvRemakeRecord'", TextView.class);
            target.tvAudioTime = finder.findRequiredViewAsType(source, R.id.tv_audio_time, "field 'tvAudioTime'", TextView.class);
            // A view that is both a field and a click target is looked up once as a plain View,
            // cast for the field, stored for unbind, and then given its listener.
            View view = finder.findRequiredView(source, R.id.vg_music, "field 'vgMusic' and method 'onClickMusic'");
            target.vgMusic = (LinearLayout) finder.castView(view, R.id.vg_music, "field 'vgMusic'");
            this.view2131689840 = view;
            // DebouncingOnClickListener ignores a click that comes in right after another one it
            // handled, so a quick double tap reaches onClickMusic once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickMusic();
                }
            });
            // Record group; its handler asks for the microphone permission before a take starts.
            view = finder.findRequiredView(source, R.id.vg_record, "field 'vgRecord' and method 'onClickRecord'");
            target.vgRecord = (LinearLayout) finder.castView(view, R.id.vg_record, "field 'vgRecord'");
            this.view2131689843 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickRecord();
                }
            });
            view = finder.findRequiredView(source, R.id.vg_pause, "field 'vgPause' and method 'onClickPause'");
            target.vgPause = (LinearLayout) finder.castView(view, R.id.vg_pause, "field 'vgPause'");
            this.view2131689846 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickPause();
                }
            });
            view = finder.findRequiredView(source, R.id.vg_audition, "field 'vgAudition' and method 'onClickAudition'");
            target.vgAudition = (LinearLayout) finder.castView(view, R.id.vg_audition, "field 'vgAudition'");
            this.view2131689849 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickAudition();
                }
            });
            view = finder.findRequiredView(source, R.id.vg_remake_record, "field 'vgRemakeRecord' and method 'onClickRemake'");
            target.vgRemakeRecord = (LinearLayout) finder.castView(view, R.id.vg_remake_record, "field 'vgRemakeRecord'");
            this.view2131689852 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickRemake();
                }
            });
            // The toolbar is bound along with the record views and is cleared in unbind like them.
            target.mToolbar = finder.findRequiredViewAsType(source, R.id.activity_movies_toolbar, "field 'mToolbar'", Toolbar.class);
            // The tips image is the only clickable ImageView; the other five click targets are
            // LinearLayout groups.
            view = finder.findRequiredView(source, R.id.iv_record_tips, "field 'ivRecordTips' and method 'onClickRecordTips'");
            target.ivRecordTips = (ImageView) finder.castView(view, R.id.iv_record_tips, "field 'ivRecordTips'");
            this.view2131689855 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickRecordTips();
                }
            });
            target.tvIsOriginal = finder.findRequiredViewAsType(source, R.id.tv_is_original, "field 'tvIsOriginal'", TextView.class);
            target.SeekBarBgmVolume = finder.findRequiredViewAsType(source, R.id.SeekBar_bgm_volume, "field 'SeekBarBgmVolume'", SeekBar.class);
            target.SeekBarRecordVolume = finder.findRequiredViewAsType(source, R.id.SeekBar_record_volume, "field 'SeekBarRecordVolume'", SeekBar.class);
            target.tvSelectedMusicName = finder.findRequiredViewAsType(source, R.id.tv_selected_music_name, "field 'tvSelectedMusicName'", TextView.class);
        }

        @Override
        public void unbind() {
            // The target is copied into a local before super.unbind runs, so the field clearing
            // below uses the reference taken here.
            RecordActivity target = (RecordActivity) this.target;
            super.unbind();
            // Nulling every bound field drops the activity's references to the layout's views; a
            // handler that touches these fields after unbind would dereference null.
            target.tvToolbarAction = null;
            target.tvTitle = null;
            target.tvAuthor = null;
            target.tvReader = null;
            target.tvContent = null;
            target.recordWaveSurfaceView = null;
            target.ivChooseMusic = null;
            target.tvChooseMusic = null;
            target.ivStartRecord = null;
            target.tvStartRecord = null;
            target.ivPauseRecord = null;
            target.tvPauseRecord = null;
            target.ivAuditionRecord = null;
            target.tvAuditionRecord = null;
            target.ivRemakeRecord = null;
            target.tvRemakeRecord = null;
            target.tvAudioTime = null;
            target.vgMusic = null;
            target.vgRecord = null;
            target.vgPause = null;
            target.vgAudition = null;
            target.vgRemakeRecord = null;
            target.mToolbar = null;
            target.ivRecordTips = null;
            target.tvIsOriginal = null;
            target.SeekBarBgmVolume = null;
            target.SeekBarRecordVolume = null;
            target.tvSelectedMusicName = null;
            // Clearing each listener removes the anonymous listener that holds the target, and the
            // stored view is then released.
            this.view2131689840.setOnClickListener(null);
            this.view2131689840 = null;
            this.view2131689843.setOnClickListener(null);
            this.view2131689843 = null;
            this.view2131689846.setOnClickListener(null);
            this.view2131689846 = null;
            this.view2131689849.setOnClickListener(null);
            this.view2131689849 = null;
            this.view2131689852.setOnClickListener(null);
            this.view2131689852 = null;
            this.view2131689855.setOnClickListener(null);
            this.view2131689855 = null;
        }
    }
}
