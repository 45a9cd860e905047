/*
 * Lets the user check a freshly recorded voice track against an optional background music (BGM)
 * track, set each track's loudness, and then either publish or discard the recording. onCreate
 * reads the recording path, waveform data, article, post ids, BGM entity and repeat count from the
 * intent. initViews then starts two MediaPlayers together, the voice at 0.8 and the BGM at 0.3.
 * Slider releases change live volume and remember a 0–100 level for each track. Without BGM,
 * publishing hands the untouched recording to the publish screen. With BGM, it runs an FFmpeg
 * chain: amplify the voice, optionally concatenate the BGM several times, decode it to PCM at the
 * chosen level, wrap that as WAV, and mix. The isProcessing flag blocks publish and remake while
 * that chain runs.
 */
package com.quavovan.app.ui.activity;

import android.app.Activity;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.quavovan.app.R;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.controller.Storage;
import com.quavovan.app.data.db.po.Account;
import com.quavovan.app.data.entity.ArticleEntity;
import com.quavovan.app.data.entity.BGMEntity;
import com.quavovan.app.event.FinishTuningEvent;
import com.quavovan.app.event.UploadVoiceSuccessEvent;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.report.ReportUtil;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.ui.dialog.SimpleDialogUtils;
import com.quavovan.app.ui.view.custom.HtmlTextView;
import com.quavovan.app.util.AudioUtil;
import com.quavovan.app.util.FFmpegUtil;
import com.quavovan.app.util.PostUtils;
import com.quavovan.app.util.TimeUtils;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.rx.RxUtil;

import debug.log.Logger;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * 录音调节
 *
 */
public class RecordTuningActivity extends BaseToolbarSwipBackActivity {

    /**
     * Intent extra keys that callers use to pass the chosen BGM entity and how many times its file
     * should be repeated before mixing.
     */
    public static final String EXTRA_KEY_BGM_ENTITY = "bgm_entity";
    public static final String EXTRA_KEY_COMBINE_COUNT = "combine_count";

    private MediaPlayer mediaPlayer;
    private MediaPlayer bgmMediaPlayer;

    /**
     * Only PREPAR_PLAY and PLAYING are ever set here. onClickPlayMusic treats anything other than
     * PREPAR_PLAY as playing.
     */
    private RecordPublishActivity.SendAudioState currentState;
    private Activity mActivity;
    private long mParentPostId;
    private long mRootPostId;
    private int mPostLevel = 1;
    private int mIsRubbish = 0;
    private ArticleEntity mArticleEntity;
    /**
     * Path of the raw voice recording, fed to the voice player and to the FFmpeg chain. Remake
     * deletes that file and sets this to null.
     */
    private String wavPath;
    private String waveData;
    /**
     * Stays -1 when the caller sent no channel. It is forwarded unchanged to the publish screen.
     */
    private long selectedChannelId = -1;
    private UserLogic mUserLogic;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.tv_is_original)
    TextView tvIsOriginal;
    @BindView(R.id.tv_reader)
    TextView tvReader;
    @BindView(R.id.tv_content)
    HtmlTextView tvContent;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.Seek_Bar)
    SeekBar seekbarRecordProgress;
    @BindView(R.id.tv_play_time)
    TextView tvPlayTime;
    @BindView(R.id.seek_bar_record_voice)
    SeekBar seekBarRecordVoice;
    @BindView(R.id.seek_bar_bgm_voice)
    SeekBar seekBarBgmVoice;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_record_voice)
    TextView tvRecordVoice;
    @BindView(R.id.tv_bgm_voice)
    TextView tvBgmVoice;
    @BindView(R.id.iv_remake)
    ImageView ivRemake;
    @BindView(R.id.tv_remake)
    TextView tvRemake;
    @BindView(R.id.vg_remake)
    LinearLayout vgRemake;
    @BindView(R.id.iv_publish)
    ImageView ivPublish;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.vg_publish)
    LinearLayout vgPublish;
    @BindView(R.id.activity_movies_toolbar)
    Toolbar sToolbar;
    private Account myAccount;
    /**
     * Output sample rate for decoding BGM to PCM and for the WAV header written around that PCM.
     */
    private int sampleRateInHz = 44100;
    private int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    private int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Filled in initViews from AudioRecord.getMinBufferSize for 44100 Hz mono 16-bit, then passed
     * to AudioUtil.copyWaveFile.
     */
    private int bufferSizeInBytes = 0;
    /**
     * Set only when the amplify step succeeds; used as the voice input of the mix.
     */
    String enhanceRecordWavPath;
    private BGMEntity selectedBGMEntity;
    String bgmFilePath;
    FFmpegUtil ffmpegUtil;
    /**
     * Number of BGM copies joined end to end before mixing. At 0 the BGM file is mixed as is and
     * kept; above 0 a temporary joined file is mixed and deleted afterwards.
     */
    private int combineCount;
    /**
     * Slider levels in 0–100. They start at 80 and 30 to match the 0.8 and 0.3 volumes the players
     * start with.
     */
    private int currentRecordVolume;
    private int currentBGMVolume;
    /**
     * One-second ticker that refreshes the progress bar and time label while playing. It is
     * disposed on pause and in onDestroy.
     */
    private Disposable subscriptTimer;
    /**
     * Set only after a mix succeeds; remake deletes the file it names.
     */
    private String mixWavPath;
    /**
     * True from the start of the amplify step until the chain fails or the mix command ends;
     * publish and remake refuse to run while it is set.
     */
    private boolean isProcessing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_tuning);
        mActivity = this;
        mParentPostId = getIntent().getLongExtra("parentPostId", 0L);
        mRootPostId = getIntent().getLongExtra("rootPostId", 0L);
        // The post level is derived from the parent and root ids rather than passed in.
        mPostLevel = PostUtils.decideLevel(mParentPostId, mRootPostId);
        mIsRubbish = getIntent().getIntExtra("is_rubbish", 0);
        mArticleEntity = (ArticleEntity) getIntent().getSerializableExtra("article_entity");
        wavPath = getIntent().getStringExtra("record_path");
        waveData = getIntent().getStringExtra("wave_data");
        selectedChannelId = getIntent().getLongExtra("selected_channel", -1);
        selectedBGMEntity = (BGMEntity) getIntent().getSerializableExtra(EXTRA_KEY_BGM_ENTITY);
        combineCount = getIntent().getIntExtra(EXTRA_KEY_COMBINE_COUNT, 0);
        mUserLogic = LogicFactory.getUserLogic(mActivity);
        addLogic(mUserLogic);
        ffmpegUtil = new FFmpegUtil(mActivity);
        if (selectedBGMEntity != null) {
            // The BGM file is located by its title with ".mp3" appended, so a title of "Rain"
            // looks for "Rain.mp3" in BGM storage.
            bgmFilePath = Storage.getBGMMusicFilePath(selectedBGMEntity.title + ".mp3");
            Logger.log(bgmFilePath);
        }
        Logger.log("combineCount:" + combineCount);
        initViews();
        ReportUtil.reportEvent(mActivity, "tone_page_show");
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same confirmation as the toolbar arrow instead of closing straight
        // away.
        finishConfirm();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The ticker is stopped before the players are released, because each tick reads
        // mediaPlayer and must not run against a released player.
        RxUtil.destroyDisposable(subscriptTimer);
        if (mediaPlayer != null) {
            // Each player is reset, released and nulled, so later null checks on bgmMediaPlayer
            // see it as gone.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (bgmMediaPlayer != null) {
            bgmMediaPlayer.reset();
            bgmMediaPlayer.release();
            bgmMediaPlayer = null;
        }
    }

    private void initViews() {
        setTitle("调音台");
        myAccount = mUserLogic.loadLocalAccount();
        // Only the minimum buffer size is needed from these format fields; nothing in this class
        // records audio.
        bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        // Both sliders run 0–100, and a level p becomes a player volume of p / 100.
        seekBarRecordVoice.setMax(100);
        seekBarBgmVoice.setMax(100);
        currentRecordVolume = 80;
        currentBGMVolume = 30;
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishConfirm();
            }
        });
        // With no BGM the music slider is parked at 0 and disabled, since there is no second track
        // to adjust.
        if (selectedBGMEntity == null) {
            seekBarBgmVoice.setProgress(0);
            seekBarBgmVoice.setEnabled(false);
        }
        seekBarRecordVoice.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Volume changes only when the finger lifts, not while dragging. For example,
                // releasing at 55 sets both channels of the voice player to 0.55 and stores 55 for
                // the publish step.
                currentRecordVolume = seekBar.getProgress();
                float trackVolume = currentRecordVolume / 100f;
                mediaPlayer.setVolume(trackVolume, trackVolume);
            }
        });
        seekBarBgmVoice.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Same rule for the BGM player: its level is stored here and later scaled again in
                // onClickPublish.
                currentBGMVolume = seekBar.getProgress();
                float trackVolume = currentBGMVolume / 100f;
                bgmMediaPlayer.setVolume(trackVolume, trackVolume);
            }
        });
        // The article supplies the title, author and body shown above the player; without it the
        // screen reports the failure and finishes.
        if (mArticleEntity != null) {
            tvTitle.setText(StringUtils.ensureNotEmpty(mArticleEntity.title));
            tvAuthor.setText("作者: " + StringUtils.ensureNotEmpty(mArticleEntity.author));
            // The reader line uses the nickname from the locally stored account, not from the
            // article.
            tvReader.setText("朗读: " + StringUtils.ensureNotEmpty(myAccount.getNickName()));
            tvContent.setText(StringUtils.ensureNotEmpty(mArticleEntity.content));
            tvIsOriginal.setVisibility(mArticleEntity.original ? View.VISIBLE : View.GONE);
        } else {
            ToastUtils.showToast("文章获取失败");
            mActivity.finish();
        }
        try {
            mediaPlayer = new MediaPlayer();
            // When the voice track ends, both tracks stop. The BGM is rewound to 0 so the next
            // play starts both tracks from the top; per MediaPlayer's documented behaviour,
            // start() on a completed voice player also restarts it from the beginning.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    RecordTuningActivity.this.mediaPlayer.pause();
                    updateState(RecordPublishActivity.SendAudioState.PREPAR_PLAY);
                    if (bgmMediaPlayer != null) {
                        bgmMediaPlayer.pause();
                        bgmMediaPlayer.seekTo(0);
                    }
                }
            });
            mediaPlayer.setDataSource(wavPath);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // prepare() is synchronous, so start() can follow at once and playback begins as soon
            // as the screen opens.
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setVolume(0.8f, 0.8f);
            // The BGM player exists only when a BGM entity was passed, and in that case
            // bgmFilePath has been set in onCreate.
            if (selectedBGMEntity != null) {
                bgmMediaPlayer = new MediaPlayer();
                if (bgmFilePath != null) {
                    bgmMediaPlayer.setDataSource(bgmFilePath);
                    bgmMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    bgmMediaPlayer.prepare();
                    bgmMediaPlayer.start();
                    bgmMediaPlayer.setVolume(0.3f, 0.3f);
                }
            }
            // Entering PLAYING here also starts the progress ticker.
            updateState(RecordPublishActivity.SendAudioState.PLAYING);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showToast("音频加载失败");
            mActivity.finish();
        }
    }

    @OnClick(R.id.iv_play)
    public void onClickPlayMusic() {
        // The button toggles: from PREPAR_PLAY both tracks start, otherwise both pause. The two
        // players are started and paused together, not seeked to a shared position.
        if (currentState == RecordPublishActivity.SendAudioState.PREPAR_PLAY) {
            mediaPlayer.start();
            if (bgmMediaPlayer != null) {
                bgmMediaPlayer.start();
            }
            updateState(RecordPublishActivity.SendAudioState.PLAYING);
        } else {
            mediaPlayer.pause();
            if (bgmMediaPlayer != null) {
                bgmMediaPlayer.pause();
            }
            updateState(RecordPublishActivity.SendAudioState.PREPAR_PLAY);
        }
    }

    /**
     * Pauses both tracks and shows the play icon, so nothing keeps playing while the mix is built.
     */
    private void stopVoice() {
        mediaPlayer.pause();
        if (bgmMediaPlayer != null) {
            bgmMediaPlayer.pause();
        }
        updateState(RecordPublishActivity.SendAudioState.PREPAR_PLAY);
    }


    @OnClick(R.id.vg_publish)
    public void onClickPublish() {
        if(isProcessing){
            ToastUtils.showToast("正在合成语音中");
            return;
        }
        stopVoice();
        if (selectedBGMEntity != null) {
            // The 0–100 levels are rescaled to a 0–256 range for the FFmpeg calls. For example, 80
            // gives (int)(0.8 × 256) = 204, 30 gives (int)76.8 = 76, and 100 gives 256.
            int bgmVolume = (int) (currentBGMVolume / 100f * 256);
            int recordVolume = (int) (currentRecordVolume / 100f * 256);
            Logger.log("bgmVolume:" + bgmVolume + ",recordVolume:" + recordVolume);
            showLoadingDialog("合成语音中");
            final String bgmPath = bgmFilePath;
            // Two fresh cache files: one receives the joined BGM and one the amplified voice.
            final String combinedPath = Storage.createNewCacheWavFile("5").getPath();
            final String enhancedPath = Storage.createNewCacheWavFile("6").getPath();
            // Step one of the chain amplifies the voice into enhancedPath. Only this step's
            // onStart sets isProcessing, so the guard becomes active once FFmpeg actually starts.
            ffmpegUtil.enhanceVolume(wavPath, enhancedPath, recordVolume, new ExecuteBinaryResponseHandler() {
                @Override
                public void onStart() {
                    RecordTuningActivity.this.isProcessing = true;
                }

                @Override
                public void onSuccess(String s) {
                    enhanceRecordWavPath = enhancedPath;
                    // With a positive count the BGM is first joined into combinedPath, for example
                    // three copies for a count of 3. That joined file is then mixed with
                    // deleteSourceMP3 true, so the temporary is removed afterwards. The original
                    // BGM file is never deleted.
                    if (combineCount > 0) {
                        ffmpegUtil.combine(combinedPath,
                                repeatPath(combineCount, bgmPath),
                                new FFmpegUtil.CombineListener() {
                                    @Override
                                    public void onSuccess() {
                                        mixAudio(bgmVolume, combinedPath, enhanceRecordWavPath, true);
                                    }

                                    @Override
                                    public void onFailure(String message) {
                                        // A failed join ends the chain here: the loader closes and
                                        // the guard is cleared, so publish can be tried again.
                                        ToastUtils.showToast(message);
                                        hideLoadingDialog();
                                        RecordTuningActivity.this.isProcessing = false;
                                    }
                                });
                    } else {
                        mixAudio(bgmVolume, bgmPath, enhanceRecordWavPath, false);
                    }
                }

                @Override
                public void onFailure(String s) {
                    super.onFailure(s);
                    ToastUtils.showToast(s);
                    hideLoadingDialog();
                    RecordTuningActivity.this.isProcessing = false;
                }
            });
        } else {
            // Without BGM there is nothing to mix. The raw recording and a null BGM go to the
            // publish screen, and this screen closes.
            Navigator.getInstance().gotoRecordPublish(mActivity, mParentPostId, mRootPostId,
                    mArticleEntity, waveData, wavPath, mIsRubbish, selectedChannelId, null);
            mActivity.finish();
        }
    }

    @OnClick(R.id.vg_remake)
    public void onClickRemake() {
        if(isProcessing){
            ToastUtils.showToast("正在合成语音中");
            return;
        }
        // Remake deletes the raw recording and any mixed file, then closes this screen. Errors
        // while deleting are only printed, and finally clears both paths whether or not deletion
        // worked.
        try {
            File file = new File(wavPath);
            File mixFile = mixWavPath != null ? new File(mixWavPath) : null;
            if (file.exists()) {
                file.delete();
            }
            if (mixFile != null && mixFile.exists()) {
                mixFile.delete();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            wavPath = null;
            mixWavPath = null;
        }
        mActivity.finish();
    }

    private void updateState(RecordPublishActivity.SendAudioState state) {
        // Sets the play icon, the time label and the ticker to match the new state. It reads
        // mediaPlayer, so it must only run while that player exists.
        currentState = state;
        ivPlay.clearAnimation();
        switch (currentState) {
            case PREPAR_PLAY:
                ivPlay.setImageResource(R.drawable.post_sub_play_new);
                // When paused, the label shows 00:00 over the full length in whole seconds (for
                // example, a 65000 ms track gives 65), and the ticker is stopped.
                tvPlayTime.setText("00:00" + "/" + TimeUtils.formatSecond(mediaPlayer.getDuration() / 1000));
                RxUtil.destroyDisposable(subscriptTimer);
                break;
            case PLAYING:
                ivPlay.setImageResource(R.drawable.icon_voice_detail_player_pause);
                // Until the first tick a second later, the label shows the full length on both
                // sides of the slash.
                tvPlayTime.setText(TimeUtils.formatSecond((mediaPlayer.getDuration()) / 1000) + "/"
                        + TimeUtils.formatSecond((mediaPlayer.getDuration() / 1000)));
                // Progress starts as a percentage of the duration. For example, 15000 ms into a
                // 60000 ms track gives 25.
                seekbarRecordProgress.setProgress((int) (mediaPlayer.getCurrentPosition() * 100f / mediaPlayer.getDuration()));
                subscriptTimer = RxUtil.createInterval(1000, TimeUnit.MILLISECONDS, new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        int currentPosition = mediaPlayer.getCurrentPosition();
                        int duration = mediaPlayer.getDuration();
                        // The duration check avoids dividing by zero before the player reports a
                        // length. Scaling uses the bar's own maximum: with max 100, position 30000
                        // and duration 120000, the bar is set to 25.
                        if (duration > 0) {
                            long pos = seekbarRecordProgress.getMax() * currentPosition / duration;
                            seekbarRecordProgress.setProgress((int) pos);
                        }
                        tvPlayTime.setText(TimeUtils.formatSecond(mediaPlayer.getCurrentPosition() / 1000) + "/"
                                + TimeUtils.formatSecond((mediaPlayer.getDuration() / 1000)));
                    }
                });
                break;
            default:
                break;
        }

    }

    /**
     * Builds the FFmpeg input list for joining by repeating one path count times. For example, (3,
     * "a.mp3") gives three entries of "a.mp3" and a count of 0 gives an empty array; a negative
     * count throws NegativeArraySizeException.
     */
    public String[] repeatPath(int count, String filePath) {
        String[] inputPaths = new String[count];
        for (int i = 0; i < count; i++) {
            inputPaths[i] = filePath;
        }
        return inputPaths;
    }

    /**
     * Final stage of the chain. It decodes the BGM MP3 to raw PCM at 44100 Hz with the given
     * volume, wraps the PCM in a WAV header, and mixes that WAV with the voice WAV into a new
     * file. On success it moves on to the publish screen with the mixed file; after the mix
     * command ends it deletes the intermediate files.
     */
    public void mixAudio(final int volume, final String mp3Path, final String recordWavPath, final boolean deleteSourceMP3) {
        // Three new cache files: the decoded PCM, its WAV copy and the mix result. Only the mix
        // result survives a successful run.
        final String pcmPath = Storage.createNewMp3CachePCMFile().getPath();
        final String copiedWavPath = Storage.createNewCacheWavFile("4").getPath();
        final String mixWavPath = Storage.createNewCacheWavFile("2").getPath();
        ffmpegUtil.decodeMp3ToPCM(mp3Path, pcmPath, sampleRateInHz, volume, new ExecuteBinaryResponseHandler() {
            @Override
            public void onSuccess(String s) {
                // Any file already at the copy path is removed first so the WAV is written from
                // scratch.
                File wavFile = new File(copiedWavPath);
                if (wavFile.exists()) {
                    wavFile.delete();
                }
                AudioUtil.copyWaveFile(pcmPath, wavFile.getPath(), sampleRateInHz, bufferSizeInBytes);
                ffmpegUtil.mixWav(wavFile.getPath(), recordWavPath, mixWavPath, new ExecuteBinaryResponseHandler() {
                    @Override
                    public void onSuccess(String s) {
                        hideLoadingDialog();
                        // The parameter-like local mixWavPath hides the field of the same name, so
                        // the field is set explicitly through the outer instance before the path
                        // is handed on.
                        RecordTuningActivity.this.mixWavPath = mixWavPath;
                        ToastUtils.showToast("合成成功");
                        vgRemake.setEnabled(true);
                        vgPublish.setEnabled(true);
                        hideLoadingDialog();
                        // Other screens are told tuning is done before this screen moves on to
                        // publishing with the mixed file and closes.
                        EventBus.getDefault().post(new FinishTuningEvent());
                        Navigator.getInstance().gotoRecordPublish(mActivity, mParentPostId, mRootPostId,
                                mArticleEntity, waveData, RecordTuningActivity.this.mixWavPath, mIsRubbish, selectedChannelId, selectedBGMEntity);
                        mActivity.finish();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideLoadingDialog();
                        RecordTuningActivity.this.isProcessing = false;
                        try {
                            File pcmFile = new File(pcmPath);
                            pcmFile.delete();
                            File copiedWavFile = new File(copiedWavPath);
                            copiedWavFile.delete();
                            if (deleteSourceMP3) {
                                File sourceMp3File = new File(mp3Path);
                                sourceMp3File.delete();
                            }
                        } catch (Exception ex) {
                        }
                    }

                });
            }

            @Override
            public void onFailure(String s) {
                super.onFailure(s);
                ToastUtils.showToast(s);
                hideLoadingDialog();
                RecordTuningActivity.this.isProcessing = false;
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private void finishConfirm() {
        // The confirmation dialog is shown only while the activity is visible. Confirming finishes
        // the screen and cancelling just closes the dialog; when the activity is not visible,
        // nothing happens.
        if (isActivityVisible) {
            SimpleDialogUtils.showCustomConfirmDialog(this, null, "确认放弃当前录音？", "确定", "取消", new MaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(MaterialDialog dialog) {
                    super.onPositive(dialog);
                    finish();
                }

                @Override
                public void onNegative(MaterialDialog dialog) {
                    super.onNegative(dialog);
                }
            });
        }
    }

    /**
     * Closes this screen when an upload-success event is delivered to it.
     */
    public void onEvent(UploadVoiceSuccessEvent event) {
        mActivity.finish();
    }
}
