/*
 * Attaches the chat screen's views to a PrivateChatActivity through ButterKnife's Finder. bind
 * creates a ViewsUnbinder whose constructor first lets the base toolbar binder run, then looks up
 * each required view by id, stores it in the activity's fields, and attaches debouncing click
 * listeners that call the activity's handler methods. The unbinder keeps its own references to the
 * five clicked views so that unbind can clear the activity fields and then detach those listeners.
 */
package com.solderen.module.chat.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.baviux.ts.R;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity$$ViewBinder;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

@SuppressWarnings("unchecked")
public class PrivateChatActivity$$ViewBinder<T extends PrivateChatActivity> extends BaseToolbarSwipBackActivity$$ViewBinder<T> {
  /**
   * The returned Unbinder is the only handle for releasing these views; calling its unbind clears
   * the activity's view fields and listeners.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ViewsUnbinder<>(target, finder, source);
  }

  protected static class ViewsUnbinder<T extends PrivateChatActivity> extends BaseToolbarSwipBackActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * These fields hold the raw View of every view that gets a click listener, including
     * ll_list_container, which has no activity field, so unbind can reach all of them.
     */
    private View rlSendImgView;

    private View rlSendVideoView;

    private View rlSendAudioView;

    private View tvFollowView;

    private View listContainerView;

    protected ViewsUnbinder(final T target, Finder finder, Object source) {
      // The base binder runs first, so the toolbar views it handles are bound before this class's
      // views.
      super(target, finder, source);

      View view;
      // A required view that is missing makes ButterKnife throw, and the quoted description names
      // the field in that error.
      target.rvItemList = finder.findRequiredViewAsType(source, R.id.rv_item_list, "field 'rvItemList'", SuperRecyclerView.class);
      target.etMessage = finder.findRequiredViewAsType(source, R.id.et_message, "field 'etMessage'", EditText.class);
      target.btnSend = finder.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", Button.class);
      target.llFuncContainer = finder.findRequiredViewAsType(source, R.id.ll_func_container, "field 'llFuncContainer'", LinearLayout.class);
      // Found and cast in two steps because the same view is both stored in a field and used as
      // the click target; the description names the handler too, so a missing view reports both.
      view = finder.findRequiredView(source, R.id.rl_send_img, "field 'rlSendImg' and method 'doSendImg'");
      target.rlSendImg = (RelativeLayout) finder.castView(view, R.id.rl_send_img, "field 'rlSendImg'");
      this.rlSendImgView = view;
      // ButterKnife's debouncing listener drops a click that arrives right after another, so a
      // double tap runs doSendImg once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doSendImg();
        }
      });
      view = finder.findRequiredView(source, R.id.rl_send_video, "field 'rlSendVideo' and method 'doSendVideo'");
      target.rlSendVideo = (RelativeLayout) finder.castView(view, R.id.rl_send_video, "field 'rlSendVideo'");
      this.rlSendVideoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doSendVideo();
        }
      });
      view = finder.findRequiredView(source, R.id.rl_send_audio, "field 'rlSendAudio' and method 'doSendAudio'");
      target.rlSendAudio = (RelativeLayout) finder.castView(view, R.id.rl_send_audio, "field 'rlSendAudio'");
      this.rlSendAudioView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doSendAudio();
        }
      });
      // viewFooter has no click handler, so it is stored as a plain View without a cast.
      target.viewFooter = finder.findRequiredView(source, R.id.v_footer, "field 'viewFooter'");
      view = finder.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'followUser'");
      target.tvFollow = (TextView) finder.castView(view, R.id.tv_follow, "field 'tvFollow'");
      this.tvFollowView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.followUser();
        }
      });
      // This view is bound only for its click; the activity keeps no field for it.
      view = finder.findRequiredView(source, R.id.ll_list_container, "method 'doClickListContainer'");
      this.listContainerView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doClickListContainer();
        }
      });
    }

    @Override public void unbind() {
      // Read into a local before super.unbind(), so the activity's fields below stay reachable
      // whatever the base unbinder does to its own state.
      PrivateChatActivity target = this.target;

      super.unbind();

      target.rvItemList = null;
      target.etMessage = null;
      target.btnSend = null;
      target.llFuncContainer = null;
      target.rlSendImg = null;
      target.rlSendVideo = null;
      target.rlSendAudio = null;
      target.viewFooter = null;
      target.tvFollow = null;

      // Each anonymous listener holds the activity, so detaching it as well as nulling the field
      // keeps the view from holding the activity after unbind.
      this.rlSendImgView.setOnClickListener(null);
      this.rlSendImgView = null;
      this.rlSendVideoView.setOnClickListener(null);
      this.rlSendVideoView = null;
      this.rlSendAudioView.setOnClickListener(null);
      this.rlSendAudioView = null;
      this.tvFollowView.setOnClickListener(null);
      this.tvFollowView = null;
      this.listContainerView.setOnClickListener(null);
      this.listContainerView = null;
    }
  }
}
