/*
 * Full-screen popup that records a voice clip as MP3 for at most 60 seconds, lets the user play it
 * back, then reports the file path and duration to a SendCallback. setState runs a state machine
 * over RecordState, updating the icon, title, backdrop color and a once-a-second Rx timer that
 * counts elapsedSeconds. The click handlers move between states: doRecord cycles PREPAR_RECORD,
 * RECORDING, PREPAR_PLAY and PLAYING, doCancelRecord deletes the take and goes idle, and
 * doSendRecord measures the file and reports it. Views must be bound before the first setState,
 * since it writes to them.
 */
package com.solderen.module.chat.ui.dialog;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baviux.ts.R;
import com.czt.mp3recorder.MP3Recorder;
import com.quavovan.app.controller.Storage;
import com.quavovan.app.ui.adapter.ViewPagerAdapter;
import com.quavovan.app.util.AndroidUtil;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.rx.RxUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * 录音
 */
public class SendAudioDialog {

    private static final String LOG_TAG = "[SendAudioDialog] ";

    /**
     * onHide fires when the backdrop closes the idle dialog; onSend receives the file path and a
     * duration in milliseconds.
     */
    public interface SendCallback {
        void onHide();

        void onSend(String path, Long time);
    }

    /**
     * MODE_RECORD keeps the idle backdrop transparent; any other value, MODE_SEND included, uses a
     * half-black backdrop and relabels the send button.
     */
    public static final int MODE_SEND = 2;
    public static final int MODE_RECORD = 1;

    @BindView(R.id.ll_empty)
    View viewEmpty;

    @BindView(R.id.operation)
    ViewGroup viewGroupOperation;

    @BindView(R.id.send_audio_title)
    TextView textViewTitle;

    @BindView(R.id.send_audio_button)
    ImageView imageViewRecord;

    @BindView(R.id.send_audio)
    TextView textViewSendAudio;

    private ViewPagerAdapter<View> pagerAdapter;
    private LayoutInflater inflater;
    private PopupWindow popupWindow;
    private Activity activity;
    private View contentView;
    /**
     * Idle backdrop color chosen from mode; the other states use black50, and PREPAR_RECORD
     * restores this one.
     */
    private int backgroundColor;
    private SendCallback callback;

    public SendAudioDialog(Activity activity, int mode, SendCallback callback) {
        this.activity = activity;
        this.callback = callback;
        inflater = LayoutInflater.from(this.activity);

        contentView = inflater.inflate(R.layout.view_send_audio, null);
        // Binding must come before setState below, which writes to the bound views.
        ButterKnife.bind(this, contentView);

        if (mode == MODE_RECORD) {
            backgroundColor = this.activity.getResources().getColor(R.color.transparent);
        } else {
            backgroundColor = this.activity.getResources().getColor(R.color.black50);
            textViewSendAudio.setText("提交");
        }


        // Fills the parent in both directions so the overlay covers the content; not focusable, so
        // it does not take key focus from the activity.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        // Starting idle also sets both Long counters to 0, so they are non-null before any tap
        // reads them.
        setState(RecordState.PREPAR_RECORD);
    }

    // 获取是否在显示
    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * 显示窗口
     */
    public void show() {
        // Placed at the activity content view's origin with no gravity and zero offsets.
        popupWindow.showAtLocation(AndroidUtil.getContentView(activity), Gravity.NO_GRAVITY, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * Every transition goes through here: the state field is set first, then the matching case
     * updates the views and the timer.
     */
    private void setState(RecordState state) {
        this.state = state;

        switch (state) {
            case PREPAR_RECORD: {

                imageViewRecord.setImageResource(R.drawable.voice_record);
                textViewTitle.setText("点击录音");
                viewGroupOperation.setVisibility(View.GONE);

                elapsedSeconds = 0L;
                recordedSeconds = 0L;

                viewEmpty.setBackgroundColor(backgroundColor);

                // Stops any running count so returning idle from recording or playback leaves no
                // timer firing.
                RxUtil.destroyDisposable(timerDisposable);

                break;
            }

            case RECORDING: {
                imageViewRecord.setImageResource(R.drawable.voice_stop);
                viewEmpty.setBackgroundColor(activity.getResources().getColor(R.color.black50));

                textViewTitle.setText(formatTime(elapsedSeconds));

                // 每秒计时，满 60 秒自动停止录音
                timerDisposable = RxUtil.createInterval(1L, TimeUnit.SECONDS, new Consumer<Long>() {
                    @Override
                    public void accept(Long updateTime) throws Exception {
                        // Example: on the 60th tick elapsedSeconds reaches 60, so doRecord runs
                        // its RECORDING branch, stopping the recorder and moving to PREPAR_PLAY
                        // with recordedSeconds 60.
                        elapsedSeconds++;
                        textViewTitle.setText(formatTime(elapsedSeconds));

                        if (elapsedSeconds >= 60) {
                            doRecord();
                        }

                    }
                });


                break;
            }

            case PREPAR_PLAY: {
                imageViewRecord.setImageResource(R.drawable.voice_play);
                viewEmpty.setBackgroundColor(activity.getResources().getColor(R.color.black50));

                viewGroupOperation.setVisibility(View.VISIBLE);
                // Resets the playback counter and stops the timer, then shows the whole take's
                // length, e.g. 07 for a 7-second clip.
                elapsedSeconds = 0L;
                RxUtil.destroyDisposable(timerDisposable);
                textViewTitle.setText(formatTime(recordedSeconds));

                break;
            }

            case PLAYING: {
                imageViewRecord.setImageResource(R.drawable.voice_stop);
                viewEmpty.setBackgroundColor(activity.getResources().getColor(R.color.black50));
                textViewTitle.setText(formatTime(elapsedSeconds));


                // Counts up during playback but stops at recordedSeconds, so the title never
                // passes the take's length even while the timer keeps ticking.
                timerDisposable = RxUtil.createInterval(1L, TimeUnit.SECONDS, new Consumer<Long>() {
                    @Override
                    public void accept(Long updateTime) throws Exception {
                        if (elapsedSeconds < recordedSeconds) {
                            elapsedSeconds++;
                            textViewTitle.setText(formatTime(elapsedSeconds));
                        }
                    }
                });

                break;
            }

            default:
                break;
        }
    }

    /**
     * Renders seconds only, padded to two digits: 0 gives 00, 7 gives 07, 42 gives 42, and 100 or
     * more prints every digit.
     */
    private String formatTime(Long time) {
        StringBuffer sb = new StringBuffer();

        if (time > 0) {
            sb.append(time < 10 ? "0" : "").append(time);
        } else {
            sb.append("00");
        }

        return sb.toString();
    }

    /**
     * 状态
     */
    public enum RecordState {
        PREPAR_RECORD, RECORDING, PREPAR_PLAY, PLAYING, LOADING
    }

    private RecordState state;

    /**
     * Length of the last finished take, copied from elapsedSeconds when recording stops.
     */
    private Long recordedSeconds;

    /**
     * Seconds counted by the active timer, shared by recording and playback; setState resets it.
     */
    private Long elapsedSeconds;

    private Disposable timerDisposable;

    private MP3Recorder recorder;

    private String recordPath;

    private MediaPlayer mediaPlayer;

    @OnClick(R.id.ll_empty)
    void doHide() {
        // The backdrop closes the dialog only while idle, so a take that is recording or waiting
        // to be played cannot be dropped this way.
        if (state == RecordState.PREPAR_RECORD) {
            popupWindow.dismiss();

            if (callback != null) {
                callback.onHide();
            }
        }
    }


    @OnClick(R.id.send_audio_button)
    void doRecord() {
        switch (state) {
            case PREPAR_RECORD: {


                File recordFile = Storage.createNewCacheMp3File();

                // recordPath serves playback, deletion and sending, and each new take overwrites
                // it.
                recordPath = recordFile.getPath();
                recorder = new MP3Recorder(recordFile);
                try {
                    // A new file per take; a failure here is logged and the take is abandoned,
                    // staying in PREPAR_RECORD.
                    recorder.start();
                } catch (IOException e) {
                    e.printStackTrace();
                    recordFile.delete();
                    return;
                }

                setState(RecordState.RECORDING);

                break;
            }

            case RECORDING: {
                recorder.stop();

                // elapsedSeconds counts whole timer ticks, so a take stopped before the first tick
                // has 0 seconds and is discarded with a too-short toast.
                recordedSeconds = elapsedSeconds;

                if (recordedSeconds > 0) {
                    setState(RecordState.PREPAR_PLAY);
                } else {
                    doCancelRecord();
                    ToastUtils.showToast(activity.getResources().getString(R.string.record_time_too_short));
                }

                break;
            }

            case PREPAR_PLAY: {
                // Created on first play of a take; replays rewind. Cancel and send release and null
                // it so the next take binds a fresh player to its own file.
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // When playback ends on its own, return to the ready-to-play state,
                            // which also stops the playback timer.
                            setState(RecordState.PREPAR_PLAY);
                        }
                    });

                    try {
                        mediaPlayer.setDataSource(recordPath);
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // On a load failure the player is released and nulled so the next tap
                        // retries from scratch; the state stays PREPAR_PLAY.
                        mediaPlayer.release();
                        mediaPlayer = null;
                        return;
                    }
                } else {
                    mediaPlayer.seekTo(0);
                    mediaPlayer.start();
                }

                setState(RecordState.PLAYING);

                break;
            }

            case PLAYING: {
                // Pausing keeps the player bound to the file, so the next play tap takes the
                // rewind branch instead of reloading.
                mediaPlayer.pause();

                setState(RecordState.PREPAR_PLAY);

                break;
            }

            default:
                break;
        }
    }

    @OnClick(R.id.cancel_record)
    void doCancelRecord() {
        // Releases this take's player, deletes the file if it exists and goes idle, which also
        // stops the timer.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = null;

        if (new File(recordPath).exists()) {
            new File(recordPath).delete();
        }

        setState(RecordState.PREPAR_RECORD);
    }

    @OnClick(R.id.send_audio)
    void doSendRecord() {

        if (callback != null) {

            // Path and fallback duration are captured before setState resets recordedSeconds to 0;
            // a 12-second take gives 12000 ms unless the file reports its own duration.
            String path = recordPath;
            Long time = recordedSeconds * 1000;
            setState(RecordState.PREPAR_RECORD);
            // A preview player is stopped and reset so it accepts a new data source; otherwise a
            // temporary one is made just to read the duration.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.reset();
            } else {
                mediaPlayer = new MediaPlayer();
            }
            // 优先使用文件的实际时长
            try {
                mediaPlayer.setDataSource(recordPath);
                mediaPlayer.prepare();
                // getDuration is in milliseconds; a non-positive result keeps the tick-based
                // estimate.
                long duration = mediaPlayer.getDuration();
                if (duration > 0) {
                    time = duration;
                }
                mediaPlayer.stop();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The player is released after measuring, so the next take starts with mediaPlayer
            // null.
            mediaPlayer.release();
            mediaPlayer = null;

            // onSend runs only when a callback is set; without one a tap here changes nothing.
            callback.onSend(path, time);
        }
    }
}
