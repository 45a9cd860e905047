/*
 * Records a spoken reading of an article as 16-bit stereo PCM at 44100 Hz, optionally over a
 * looping background track, lets the user audition or redo the take, and passes a processed WAV
 * plus a waveform string to the tuning screen. updateState runs a small state machine that enables
 * buttons and starts or stops the one-second record timer and the 100 ms playback timer. A
 * RecordProcessThread captures audio while the state is RECORDING. onClickPause ends capture,
 * waits for the WAV, then chains volume boost, reverb and denoise. wavPath, mWaveBuf, mediaPlayer
 * and currentState are shared by the UI thread, the capture thread and callbacks.
 */
package com.quavovan.app.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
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
import com.afollestad.materialdialogs.Theme;
import com.solderen.common.audio.ReverbHelper;
import com.solderen.common.audio.Speex;
import com.solderen.common.audio.VoiceChecker;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.quavovan.app.R;
import com.quavovan.app.annotation.NeedLogin;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.controller.Storage;
import com.quavovan.app.data.db.po.Account;
import com.quavovan.app.data.entity.ArticleEntity;
import com.quavovan.app.data.entity.BGMEntity;
import com.quavovan.app.data.repository.MusicRepository;
import com.quavovan.app.data.repository.RepositoryFactory;
import com.quavovan.app.event.FinishTuningEvent;
import com.quavovan.app.event.SelectRecordBgmEvent;
import com.quavovan.app.logic.ApiLogic;
import com.quavovan.app.logic.ArticleLogic;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.UserLogic;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.report.ReportUtil;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.ui.dialog.SimpleDialogUtils;
import com.quavovan.app.ui.view.custom.HtmlTextView;
import com.quavovan.app.util.AndroidUtil;
import com.quavovan.app.util.AudioUtil;
import com.quavovan.app.util.FFmpegUtil;
import com.quavovan.app.util.PlayerUtil;
import com.quavovan.app.util.TimeUtils;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.rx.RxUtil;
import com.quavovan.app.view.custom.RecordWaveSurfaceView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import debug.log.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Expects an ArticleEntity in the "article_entity" intent extra and shows a toast and finishes
 * without one. An optional "bgm_entity" preselects the background track, and "selected_channel" is
 * forwarded to the tuning screen.
 */
@NeedLogin
public class RecordActivity extends BaseToolbarSwipBackActivity {

    /**
     * PREPAR_RECORD is idle before a take, RECORDING is while capture runs, PREPAR_PLAY is after a
     * take ends or audition pauses, and PLAYING is during audition. Passing LOADING to updateState
     * only shows the loading dialog and changes no button.
     */
    public enum AudioState {
        PREPAR_RECORD,
        RECORDING,
        PREPAR_PLAY,
        PLAYING,
        LOADING
    }

    /**
     * onClickPause rejects takes of this many seconds or fewer; the check is <=, so exactly 10 s
     * is too short.
     */
    public static final int MIN_AUDIO_SECOND = 10;

    @BindView(R.id.activity_movies_toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tv_toolbar_action)
    TextView tvToolbarAction;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.tv_reader)
    TextView tvReader;
    @BindView(R.id.tv_content)
    HtmlTextView tvContent;

    @BindView(R.id.sv_wave)
    RecordWaveSurfaceView recordWaveSurfaceView; // 音频波

    @BindView(R.id.iv_choose_music)
    ImageView ivChooseMusic;
    @BindView(R.id.tv_choose_music)
    TextView tvChooseMusic;
    @BindView(R.id.iv_start_record)
    ImageView ivStartRecord; // 开始录音
    @BindView(R.id.tv_start_record)
    TextView tvStartRecord; // 开始录音
    @BindView(R.id.iv_pause_record)
    ImageView ivPauseRecord; // 停止录音
    @BindView(R.id.tv_pause_record)
    TextView tvPauseRecord; // 停止录音
    @BindView(R.id.iv_audition_record)
    ImageView ivAuditionRecord; // 试听录音
    @BindView(R.id.tv_audition_record)
    TextView tvAuditionRecord; // 试听录音
    @BindView(R.id.iv_remake_record)
    ImageView ivRemakeRecord; // 重录
    @BindView(R.id.tv_remake_record)
    TextView tvRemakeRecord; // 重录

    @BindView(R.id.tv_audio_time)
    TextView tvAudioTime;
    @BindView(R.id.vg_music)
    LinearLayout vgMusic;
    @BindView(R.id.vg_record)
    LinearLayout vgRecord;
    @BindView(R.id.vg_pause)
    LinearLayout vgPause;
    @BindView(R.id.vg_audition)
    LinearLayout vgAudition;
    @BindView(R.id.vg_remake_record)
    LinearLayout vgRemakeRecord;

    @BindView(R.id.iv_record_tips)
    ImageView ivRecordTips;

    @BindView(R.id.tv_is_original)
    TextView tvIsOriginal;

    @BindView(R.id.SeekBar_bgm_volume)
    SeekBar SeekBarBgmVolume;

    @BindView(R.id.SeekBar_record_volume)
    SeekBar SeekBarRecordVolume;

    @BindView(R.id.tv_selected_music_name)
    TextView tvSelectedMusicName;

    private UserLogic mUserLogic;
    private ArticleLogic mArticleLogic;
    private ApiLogic mApiLogic;
    MusicRepository mMusicRepository;

    private Activity mActivity;
    private ArticleEntity articleEntity;
    /**
     * The track played under the recording and passed to the tuning screen. Its duration field is
     * overwritten with the length MediaPlayer measures, in milliseconds.
     */
    private BGMEntity selectedBgmEntity;
    /**
     * The track passed in by the intent; it becomes selectedBgmEntity once its file exists
     * locally, after a download if needed.
     */
    private BGMEntity relatedBgmEntity;
    private Speex mSpeex;
    private ReverbHelper reverbHelper;

    /**
     * The two interval timers are created in updateState and the tips timer in initView; onDestroy
     * disposes all three.
     */
    private Disposable scriptRecordTimer;
    private Disposable scriptPlayTimer;
    private Disposable scriptTipsTimer;

    /**
     * The 600 s cap: the record timer calls onClickPause once currentSecond reaches it, and the
     * time label shows it as the total.
     */
    private int MAX_AUDIO_SECOND = 600;
    /**
     * Set from AudioRecord.getMinBufferSize in doRecordWav. writeDataToFile allocates that many
     * shorts, and the value is also passed to AudioUtil.copyWaveFile.
     */
    private int bufferSizeInBytes = 0;

    /**
     * currentSecond counts record-timer ticks of the current take. totalSecond is frozen from it
     * when the take stops and drives the minimum-length check and the repeat count.
     */
    private long currentSecond;
    private long totalSecond;

    /**
     * Passed as the volume argument to ffmpegUtil.enhanceVolume after each accepted take.
     */
    private final int tripleVolume = 768;

    private int audioSource = MediaRecorder.AudioSource.MIC;
    // 录音的采样频率
    private int sampleRateInHz = 44100;
    // 录音的通道
    private int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
    // 录音的格式
    private int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

    /**
     * The capture thread sets this to true on the UI thread while it converts raw PCM to WAV, and
     * back to false afterwards.
     */
    private boolean isProcessing; // 是否正在处理中

    /**
     * A new recorder is created for each take. It is nulled when the take stops, which is one of
     * the two conditions that end the capture loop.
     */
    private AudioRecord mWavRecorder;
    private RecordProcessThread processThread;
    private MediaPlayer mediaPlayer;

    /**
     * Holds the peak level, 0..100, of each 0.1 s of the current take. The capture thread appends
     * under a lock on the list itself, audition shows a prefix of it, and onClickPublishInteral
     * turns it into the waveform string.
     */
    private List<Integer> mWaveBuf;
    private Account myAccount;
    private AudioState currentState;

    /**
     * rawPath is created on the first take and reused by later ones. wavPath names the current
     * take's WAV; each processing step that succeeds points it at a new file and deletes the old
     * one.
     */
    private String rawPath;
    private String wavPath;
    /**
     * A new temp path is made for each take; the previous file is deleted first, and onDestroy
     * deletes the last one.
     */
    private String tempWavPath;
    /**
     * Set only by mixAudio's final success callback.
     */
    private String mixWavPath;

    private AudioManager audioManager;
    // 进度条
    MaterialDialog localLoadingDialog;
    private VoiceChecker mVoiceChecker;

    // 播放
    private int lastMeidaPlayerPosition = -1;
    /**
     * mIsRubbish, mRootPostId and mParentPostId keep these initial values in this class and are
     * forwarded to the tuning screen with selectedChannelId.
     */
    private int mIsRubbish = 0;
    private int mPostLevel = 1;
    private long mRootPostId = 0l;
    private long mParentPostId = 0l;
    private long selectedChannelId = -1;

    /**
     * Starts at 0 and is set only by calculateCycleCount, which onClickPause calls when the take
     * is longer than a track of known length; the value goes to the tuning screen.
     */
    int combineCount = 0;

    FFmpegUtil ffmpegUtil;

    /**
     * Order matters. The intent extras and logic objects are read before initView, which uses
     * articleEntity, relatedBgmEntity and mUserLogic. loadData runs after initView, so a related
     * track already on disk is kept instead of the default one.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        mActivity = this;

        articleEntity = (ArticleEntity) getIntent().getSerializableExtra("article_entity");
        selectedChannelId = getIntent().getLongExtra("selected_channel", -1);
        relatedBgmEntity = (BGMEntity) getIntent().getSerializableExtra("bgm_entity");

        mUserLogic = LogicFactory.getUserLogic(mActivity);
        mApiLogic = LogicFactory.getApiLogic(mActivity);

        addLogic(mUserLogic);
        addLogic(mApiLogic);

        mMusicRepository = RepositoryFactory.createMusicRepository();
        ffmpegUtil = new FFmpegUtil(mActivity);
        // Must run before the FileDownloader.getImpl() calls in initView and loadData.
        FileDownloader.setup(mActivity);

        reverbHelper = new ReverbHelper();
        mSpeex = new Speex();
        PlayerUtil.pause();

        initView();
        loadData();
        ReportUtil.reportEvent(mActivity, "record_page_show");
    }

    @OnClick({R.id.vg_music})
    public void onClickMusic() {
        // updateState enables the music group only in PREPAR_RECORD.
        Navigator.getInstance().gotoChooseBGM(mActivity);
    }

    @OnClick({R.id.iv_record_tips})
    public void onClickRecordTips() {
        ivRecordTips.setVisibility(View.GONE);
    }

    /**
     * From Android 6.0 on, RECORD_AUDIO is requested at runtime first, and a denial calls
     * AndroidUtil.gotoApplicationDetail with the package name instead of recording. Older versions
     * record directly on the install-time grant.
     */
    @OnClick({R.id.vg_record})
    public void onClickRecord() {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            new RxPermissions(this).request(Manifest.permission.RECORD_AUDIO).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean granted) {
                    if (!granted) {
                        AndroidUtil.gotoApplicationDetail(mActivity, getPackageName());
                    } else {
                        doRecordWav();
                    }
                }
            });

        } else {
            doRecordWav();
        }
    }

    /**
     * Acts only when some app is playing music: it takes transient audio focus with a null
     * listener and broadcasts the music service's pause command. The AudioManager is fetched once
     * and cached.
     */
    public void stopBackMusic(Context context) {
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioManager.isMusicActive()) {
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            Intent intent = new Intent("com.android.music.musicservicecommand.pause");
            intent.putExtra("command", "pause");
            context.sendBroadcast(intent);
        }
    }

    /**
     * Starts a take in this order: background track, new AudioRecord, RECORDING state, capture
     * thread. The state must be RECORDING before the thread starts, because writeDataToFile loops
     * only while it is. If startRecording throws, the state goes back to PREPAR_RECORD; the thread
     * still starts, but its loop ends at once.
     */
    private void doRecordWav() {
        stopBackMusic(mActivity);

        // 背景音乐
        if (selectedBgmEntity != null) {
            try {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                        }
                    });
                }
                mediaPlayer.reset();
                // The track is looked up in storage by title plus ".mp3". When that path is null,
                // the player stays reset and the take goes on without music.
                if (Storage.getBGMMusicFilePath(selectedBgmEntity.title + ".mp3") != null) {
                    mediaPlayer.setDataSource(Storage.getBGMMusicFilePath(selectedBgmEntity.title + ".mp3"));
                    mediaPlayer.prepare();
                    // The track loops, so it keeps playing for the whole take however long the
                    // take is.
                    mediaPlayer.setVolume(0.2f, 0.2f); // 左右声道音量
                    mediaPlayer.setLooping(true);
                    mediaPlayer.start();
                }

            } catch (IOException e) {
                // A failure to load the track is only logged, and the take goes on without music.
                e.printStackTrace();
            }
        }

        // The smallest buffer the platform accepts for 44100 Hz stereo 16-bit capture; the
        // AudioRecord is created with exactly this size.
        bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        Logger.debug(LOG_TAG, "creatAudioRecord-->bufferSizeInBytes=" + bufferSizeInBytes);
        mWavRecorder = new AudioRecord(audioSource, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes);

        updateState(AudioState.RECORDING);

        try {
            mWavRecorder.startRecording();
        } catch (Exception e) {
            Logger.error(LOG_TAG, "fail to record audio! ex=" + e.getMessage());
            ToastUtils.showToast(R.string.error_record_malfunction);
            updateState(AudioState.PREPAR_RECORD);
        }

        // A new thread for each take; onClickPause joins it before reading wavPath.
        processThread = new RecordProcessThread();
        processThread.start();
    }

    private void closeDialog() {
        if (localLoadingDialog != null) {
            localLoadingDialog.dismiss();
        }
    }

    /**
     * Ends a take and starts post-processing; it does nothing unless the state is RECORDING. The
     * record timer also calls it when the 600 s cap is reached.
     */
    @OnClick({R.id.vg_pause})
    public void onClickPause() {
        if (currentState == AudioState.RECORDING) {
            // The length is frozen here because the PREPAR_PLAY switch below disposes the timer
            // that advances currentSecond.
            totalSecond = currentSecond;
            // Leaving RECORDING ends the capture loop at its next check; the recorder is then
            // stopped, released and nulled.
            updateState(AudioState.PREPAR_PLAY);
            mWavRecorder.stop();
            mWavRecorder.release();
            mWavRecorder = null;
            // The capture thread sets wavPath to the new take's WAV only after its loop ends.
            try {
                processThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }

            // Releasing and nulling the background player here means onClickAudition later builds
            // a new MediaPlayer on the recorded WAV.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            // onClickRemake then returns to PREPAR_RECORD and empties the waveform, so the user
            // starts over.
            if (totalSecond <= MIN_AUDIO_SECOND) {
                ToastUtils.showToast("录音长度不能小于10s,请重新录制");
                onClickRemake();
            } else {
                // duration is in milliseconds and truncated to whole seconds. For example, 185000
                // ms gives 185 s, and a 400 s take then gets combineCount 3. A track whose length
                // reads under a second (0 when it can't be read) is not repeated: combineCount 0.
                if (selectedBgmEntity != null) {
                    long backMusicSecond = (selectedBgmEntity.duration / 1000);
                    if (backMusicSecond > 0 && totalSecond > backMusicSecond) {
                        calculateCycleCount(backMusicSecond);
                    }
                }

                // 加音量的wav
                String boostedWavPath = Storage.createNewCacheWavFile("6").getPath();
                // 混响后的wav
                String reverbWavPath = Storage.createNewCacheWavFile("2").getPath();

                // Volume boost goes into boostedWavPath, then reverb into reverbWavPath. Both
                // handlers below continue to onClickPublishInteral; the one with the toast leaves
                // wavPath untouched.
                ffmpegUtil.enhanceVolume(wavPath, boostedWavPath, tripleVolume, new ExecuteBinaryResponseHandler() {
                    @Override
                    public void onSuccess(String s) {
                        // oldWavPath is the plain WAV from the capture thread; it is deleted once
                        // the boosted file has replaced it.
                        String oldWavPath = wavPath;
                        wavPath = boostedWavPath;
                        // A return value of 1 means the reverb succeeded. Any other value leaves
                        // the boosted file as wavPath and keeps it on disk.
                        if (reverbHelper.reverbVoiceForWav(wavPath, reverbWavPath) == 1) {
                            // 混响成功
                            wavPath = reverbWavPath;
                            // 清理混响前的临时文件
                            new File(boostedWavPath).delete();
                        }

                        // 清理上一个处理前的文件
                        new File(oldWavPath).delete();
                        onClickPublishInteral();
                    }

                    @Override
                    public void onFailure(String s) {
                        super.onFailure(s);
                        ToastUtils.showToast("合成失败");
                        onClickPublishInteral();
                    }
                });
            }
        }
    }

    /**
     * Stores the integer quotient plus one, with a floor of 2, in combineCount. For a 185 s track,
     * a 250 s take gives 250/185 = 1, so 2, and a 600 s take gives 3 + 1 = 4. musicSecond must be
     * non-zero; onClickPause checks that before calling.
     */
    public void calculateCycleCount(long musicSecond) {
        long cycleCount = totalSecond / musicSecond;
        if (cycleCount <= 1) {
            combineCount = 2;
        } else {
            combineCount = (int) cycleCount + 1;
        }
    }

    /**
     * Measures the track's length in ms by preparing it on the shared mediaPlayer, which is first
     * stopped and reset or else created. It returns 0 if the file can't be read, and leaves the
     * player prepared on that track.
     */
    private int calculateMusicFileDuration(BGMEntity bgmEntity) {
        int durationMs = 0;
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.reset();
            } else {
                mediaPlayer = new MediaPlayer();
            }
            mediaPlayer.setDataSource(Storage.getBGMMusicFilePath(bgmEntity.title + ".mp3"));
            mediaPlayer.prepare();
            durationMs = mediaPlayer.getDuration();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return durationMs;
    }

    /**
     * Same steps as calculateMusicFileDuration; used for the default track and for a related track
     * after its download.
     */
    private int calculateDuration(BGMEntity bgmEntity) {
        int durationMs = 0;
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.reset();
            } else {
                mediaPlayer = new MediaPlayer();
            }
            mediaPlayer.setDataSource(Storage.getBGMMusicFilePath(bgmEntity.title + ".mp3"));
            mediaPlayer.prepare();
            durationMs = mediaPlayer.getDuration();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return durationMs;
    }

    /**
     * Computes and stores the same count as the one-argument overload, and returns an array that
     * holds path that many times. For a 400 s take over a 185 s track the array has three entries.
     */
    public String[] calculateCycleCount(long musicSecond, String path) {
        long cycleCount = totalSecond / musicSecond;
        if (cycleCount <= 1) {
            combineCount = 2;
        } else {
            combineCount = (int) cycleCount + 1;
        }
        String[] strings = new String[combineCount];
        for (int i = 0; i < combineCount; i++) {
            strings[i] = path;
        }
        return strings;
    }


    /**
     * Mixes a track into the current take. It decodes the MP3 to PCM at the recording's sample
     * rate and the given volume, wraps that as WAV, then mixes it with wavPath into a new WAV that
     * becomes mixWavPath. Audition and remake are disabled when decoding starts and enabled again
     * when the mix succeeds. When the mix step finishes, the intermediate PCM and WAV are removed,
     * and the source MP3 too if deleteFile is true.
     */
    public void mixAudio(final int volume, String mixAudioPath, final boolean deleteFile) {
        final String mixAudioPathPCM = Storage.createNewMp3CachePCMFile().getPath();
        final String mixAudioPathWav = Storage.createNewCacheWavFile("4").getPath();
        final String mixWavPath = Storage.createNewCacheWavFile("2").getPath();
        // 先把背景音乐转成pcm
        ffmpegUtil.decodeMp3ToPCM(mixAudioPath, mixAudioPathPCM, sampleRateInHz, volume, new ExecuteBinaryResponseHandler() {

            @Override
            public void onStart() {
                setAuditionRecordEnable(false);
                setIvRemakeRecordEnable(false);
            }

            @Override
            public void onSuccess(String s) {
                // 正常合成
                // bgm转成pcm后，在转成wav与录制的音频进行合成
                File mixAudioWavFile = new File(mixAudioPathWav);
                // Any file left at the target path is removed before the PCM is copied into it as
                // WAV.
                if (mixAudioWavFile.exists()) {
                    mixAudioWavFile.delete();
                }
                // pcm 转wav
                AudioUtil.copyWaveFile(mixAudioPathPCM, mixAudioWavFile.getPath(), sampleRateInHz, bufferSizeInBytes);
                // 混合音频
                ffmpegUtil.mixWav(mixAudioWavFile.getPath(), wavPath, mixWavPath, new ExecuteBinaryResponseHandler() {

                    @Override
                    public void onSuccess(String s) {
                        localLoadingDialog.hide();
                        // The local mixWavPath shadows the field, which is why the field is set
                        // through RecordActivity.this.
                        RecordActivity.this.mixWavPath = mixWavPath;
                        ToastUtils.showToast("合成成功");
                        setAuditionRecordEnable(true);
                        setIvRemakeRecordEnable(true);
                        localLoadingDialog.hide();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        localLoadingDialog.hide();
                        try {
                            // 删除转成中间文件
                            new File(mixAudioPathPCM).delete();
                            new File(mixAudioPathWav).delete();
                            if (deleteFile) {
                                new File(mixAudioPath).delete();
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }

            @Override
            public void onFailure(String s) {
                super.onFailure(s);
                localLoadingDialog.hide();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Toggles playback of the take. From PREPAR_PLAY it resumes at the saved position or starts
     * over. The first call builds the player on wavPath, and its completion listener returns to
     * PREPAR_PLAY with the position reset. From PLAYING it pauses and saves the position; other
     * states do nothing.
     */
    @OnClick({R.id.vg_audition})
    public void onClickAudition() {
        if (currentState == AudioState.PREPAR_PLAY) {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        updateState(AudioState.PREPAR_PLAY);
                        lastMeidaPlayerPosition = -1;
                    }
                });
                try {
                    // wavPath points at the finished take here because onClickPause joined the
                    // capture thread before switching to PREPAR_PLAY.
                    mediaPlayer.setDataSource(wavPath);
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast("语音录制失败，请退出重新录制");
                }
            } else {
                if (lastMeidaPlayerPosition > 0) {
                    mediaPlayer.seekTo(lastMeidaPlayerPosition);
                    mediaPlayer.start();
                } else {
                    mediaPlayer.seekTo(0);
                    mediaPlayer.start();
                }
            }
            // PLAYING starts the 100 ms timer that draws the waveform up to the playback position.
            updateState(AudioState.PLAYING);
        } else if (currentState == AudioState.PLAYING) {
            mediaPlayer.pause();
            // The position is saved in ms; if it is 0, the next audition restarts from the
            // beginning, as with -1.
            lastMeidaPlayerPosition = mediaPlayer.getCurrentPosition();
            updateState(AudioState.PREPAR_PLAY);
        }
    }

    /**
     * Throws the take away and returns to PREPAR_RECORD; it does nothing when idle or recording.
     * Any player is stopped and dropped so the next audition builds a new one, and the waveform
     * view gets the emptied list.
     */
    @OnClick({R.id.vg_remake_record})
    public void onClickRemake() {
        if (currentState == AudioState.PREPAR_RECORD
                || currentState == AudioState.RECORDING) {
            return;
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        mediaPlayer = null;

        mWaveBuf.clear();
        recordWaveSurfaceView.updateBuf(mWaveBuf);
        updateState(AudioState.PREPAR_RECORD);
    }

    @Override
    public void onBackPressed() {
        // Back goes through finishConfirm, so leaving with a take in progress or done asks first.
        finishConfirm();
    }

    /**
     * A null track in the event is ignored and the current selection stays. The selected entity's
     * duration is used as the event supplies it.
     */
    public void onEvent(SelectRecordBgmEvent event) {
        if (event.BGMEntity != null) {
            selectedBgmEntity = event.BGMEntity;
            tvSelectedMusicName.setText(String.format(getResources().getString(R.string.record_has_selected_music), selectedBgmEntity.title));
        }
    }

    /**
     * Finishes this activity when a FinishTuningEvent arrives.
     */
    public void onEvent(FinishTuningEvent event) {
        mActivity.finish();
    }

    /**
     * The recorder is stopped only if a take is in progress, then released; nulling it ends the
     * capture loop. The temp WAV from the last take is deleted.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWavRecorder != null) {
            if (currentState == AudioState.RECORDING) {
                mWavRecorder.stop();
            }
            mWavRecorder.release();
            mWavRecorder = null;
        }

        // Disposing the timers stops callbacks that would otherwise update views after destroy.
        RxUtil.destroyDisposable(scriptRecordTimer);
        RxUtil.destroyDisposable(scriptPlayTimer);
        RxUtil.destroyDisposable(scriptTipsTimer);
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        closeDialog();
        clearTempWavFile();
    }

    /**
     * Finishes at once only in PREPAR_RECORD. In any other state it shows a confirmation dialog,
     * but only while isActivityVisible is true; the positive button finishes, and when the flag is
     * false nothing happens.
     */
    private void finishConfirm() {
        if (currentState == AudioState.PREPAR_RECORD) {
            finish();
        } else if (isActivityVisible) {
            SimpleDialogUtils.showCustomConfirmDialog(RecordActivity.this, null, "确认放弃当前录音？",
                    "确定", "取消",
                    new MaterialDialog.ButtonCallback() {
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
     * Each of the five enable helpers switches a button group between its enabled and disabled
     * icon and text colour and sets the group's enabled flag, which is what blocks clicks.
     */
    private void setMusicEnable(boolean enable) {
        if (enable) {
            ivChooseMusic.setImageResource(R.drawable.icon_select_music_enable);
            tvChooseMusic.setTextColor(getResources().getColor(R.color.gray_8590A3));
            vgMusic.setEnabled(true);
        } else {
            ivChooseMusic.setImageResource(R.drawable.icon_select_music_disable);
            tvChooseMusic.setTextColor(getResources().getColor(R.color.gray_CCCCCC));
            vgMusic.setEnabled(false);
        }
    }

    private void setStartRecordEnable(boolean enable) {
        if (enable) {
            ivStartRecord.setImageResource(R.drawable.icon_begin_record_enable);
            tvStartRecord.setTextColor(getResources().getColor(R.color.gray_8590A3));
            vgRecord.setEnabled(true);
        } else {
            ivStartRecord.setImageResource(R.drawable.icon_begin_record_disable);
            tvStartRecord.setTextColor(getResources().getColor(R.color.gray_CCCCCC));
            vgRecord.setEnabled(false);
        }
    }

    private void setPauseRecordEnable(boolean enable) {
        if (enable) {
            ivPauseRecord.setImageResource(R.drawable.icon_finish_record_enable);
            tvPauseRecord.setTextColor(getResources().getColor(R.color.gray_8590A3));
            vgPause.setEnabled(true);
        } else {
            ivPauseRecord.setImageResource(R.drawable.icon_finish_record_disable);
            tvPauseRecord.setTextColor(getResources().getColor(R.color.gray_CCCCCC));
            vgPause.setEnabled(false);
        }
    }

    private void setAuditionRecordEnable(boolean enable) {
        if (enable) {
            ivAuditionRecord.setImageResource(R.drawable.icon_audition_record_enable);
            tvAuditionRecord.setTextColor(getResources().getColor(R.color.gray_8590A3));
            vgAudition.setEnabled(true);
        } else {
            ivAuditionRecord.setImageResource(R.drawable.icon_audition_record_disable);
            tvAuditionRecord.setTextColor(getResources().getColor(R.color.gray_CCCCCC));
            vgAudition.setEnabled(false);
        }
    }

    private void setIvRemakeRecordEnable(boolean enable) {
        if (enable) {
            ivRemakeRecord.setImageResource(R.drawable.icon_remake_record_enable);
            tvRemakeRecord.setTextColor(getResources().getColor(R.color.gray_8590A3));
            vgRemakeRecord.setEnabled(true);
        } else {
            ivRemakeRecord.setImageResource(R.drawable.icon_remake_record_disable);
            tvRemakeRecord.setTextColor(getResources().getColor(R.color.gray_CCCCCC));
            vgRemakeRecord.setEnabled(false);
        }
    }

    /**
     * Applies a state: it hides the loading dialog, stores the state, and sets buttons and timers.
     * Each case disposes a timer before creating the same one, so at most one record timer and one
     * play timer exist at a time.
     */
    private void updateState(AudioState state) {
        // The dialog is hidden first and only LOADING shows it again, so every other state
        // dismisses it.
        hideLoadingDialog();
        currentState = state;
        switch (state) {
            case PREPAR_RECORD:
                setMusicEnable(true);
                setStartRecordEnable(true);
                setPauseRecordEnable(false);
                setAuditionRecordEnable(false);
                setIvRemakeRecordEnable(false);
                // Zeroing the counters here is what gives a retake a 0-second start; RECORDING
                // itself keeps them.
                currentSecond = 0;
                totalSecond = 0;
                updateTimeText();
                RxUtil.destroyDisposable(scriptRecordTimer);
                RxUtil.destroyDisposable(scriptPlayTimer);
                break;
            case RECORDING:
                setMusicEnable(false);
                setStartRecordEnable(false);
                setPauseRecordEnable(true);
                setAuditionRecordEnable(false);
                setIvRemakeRecordEnable(false);
                updateTimeText();

                RxUtil.destroyDisposable(scriptRecordTimer);
                Logger.log("[updateState] create scriptRecordTimer--------");
                // One tick per second, so currentSecond is the take's length in whole seconds: a
                // take stopped at 10.9 s counts 10 and is rejected.
                scriptRecordTimer = RxUtil.createInterval(1L, TimeUnit.SECONDS, new Consumer<Long>() {
                    @Override
                    public void accept(Long l) throws Exception {
                        currentSecond++;

                        updateTimeText();
                        if (currentSecond >= MAX_AUDIO_SECOND) {
                            // 时间到达最大值后自动停止录制
                            onClickPause();
                        }
                    }
                });
                break;
            case LOADING:
                showLoadingDialog();
                break;
            case PREPAR_PLAY:
                setMusicEnable(false);
                setStartRecordEnable(false);
                setPauseRecordEnable(false);
                setAuditionRecordEnable(true);
                setIvRemakeRecordEnable(true);

                RxUtil.destroyDisposable(scriptRecordTimer);
                RxUtil.destroyDisposable(scriptPlayTimer);
                break;
            case PLAYING:
                setMusicEnable(false);
                setStartRecordEnable(false);
                setPauseRecordEnable(false);
                setIvRemakeRecordEnable(true);

                // While playing, the audition button shows a pause icon because pressing it
                // pauses.
                ivAuditionRecord.setImageResource(R.drawable.post_sub_pause_new);
                tvAuditionRecord.setTextColor(getResources().getColor(R.color.gray_8590A3));
                vgAudition.setEnabled(true);

                RxUtil.destroyDisposable(scriptRecordTimer);
                RxUtil.destroyDisposable(scriptPlayTimer);
                Logger.log("[updateState] create scriptPlayTimer...");
                // Every 100 ms the view shows one point per 100 ms played, matching the 0.1 s
                // buckets of writeDataToFile. At 2350 ms it shows the first 23 points, capped at
                // the list size.
                scriptPlayTimer = RxUtil.createInterval(100L, TimeUnit.MILLISECONDS, new Consumer<Long>() {
                    @Override
                    public void accept(Long l) throws Exception {
                        recordWaveSurfaceView.updateBuf(mWaveBuf.subList(0, Math.min(mediaPlayer.getCurrentPosition() / 100, mWaveBuf.size())));
                    }
                });
                break;
        }
    }

    /**
     * Shows elapsed and maximum time as two TimeUtils.formatSecond values joined by "|".
     */
    private void updateTimeText() {
        tvAudioTime.setText(TimeUtils.formatSecond(currentSecond) + "|" + TimeUtils.formatSecond(MAX_AUDIO_SECOND));
    }

    /**
     * Deletes the file at tempWavPath if it exists and ignores any error; the field keeps its
     * path.
     */
    private void clearTempWavFile() {
        if (StringUtils.isNotEmpty(tempWavPath)) {
            try {
                File file = new File(tempWavPath);
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Falls back to the client config's default track when none is selected yet. If its file is
     * missing, it is downloaded to the BGM folder as title.mp3 and selected when the download
     * completes; otherwise it is selected at once. Either way its duration is measured in ms from
     * the file.
     */
    private void loadData() {
        if (selectedBgmEntity != null) {
            return;
        }
        final BGMEntity defaultbg = mApiLogic.getClientConfig().defaultBGM;

        if (!Storage.isFileExist(defaultbg.title)) {
            FileDownloader.getImpl().create(defaultbg.url)
                    .setPath(Storage.getBGMMusicPath() + File.separator + defaultbg.title + ".mp3")
                    .setListener(new FileDownloadSampleListener() {
                        @Override
                        protected void started(BaseDownloadTask task) {
                            super.started(task);
                            showLoadingDialog("正在下载默认背景音乐：" + defaultbg.title);
                        }

                        @Override
                        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                        }

                        @Override
                        protected void completed(BaseDownloadTask task) {
                            hideLoadingDialog();
                            ToastUtils.showToast("下载成功");
                            // The track is selected only on completion, so a take started before
                            // the download ends is recorded without music.
                            selectedBgmEntity = defaultbg;
                            selectedBgmEntity.duration = calculateDuration(defaultbg);
                            tvSelectedMusicName.setText(selectedBgmEntity.title);

                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            hideLoadingDialog();
                            ToastUtils.showToast("下载失败");
                        }
                    }).start();
        } else {
            selectedBgmEntity = defaultbg;
            selectedBgmEntity.duration = calculateDuration(selectedBgmEntity);
            tvSelectedMusicName.setText(String.format(getResources().getString(R.string.record_has_selected_music), selectedBgmEntity.title));
        }
    }

    /**
     * Sets up the sliders, article text, tips, toolbar actions and loading dialog, and selects the
     * intent's track if there is one. It needs articleEntity and mUserLogic from onCreate. Without
     * an article it calls finish(), which does not return, so the rest of the setup still runs.
     */
    private void initView() {

        // The track slider runs 0..100 and the voice slider 0..600; each shows its value in a
        // toast when released.
        SeekBarBgmVolume.setMax(100);
        SeekBarRecordVolume.setMax(600);

        SeekBarRecordVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                ToastUtils.showToast("录音音量:" + progress);
            }
        });

        SeekBarBgmVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                ToastUtils.showToast("BGM音量:" + progress);
            }
        });

        setTitle("录制");
        tvToolbarAction.setText(getResources().getString(R.string.action_next_step));
        // The next-step action starts hidden; RxUtil.setupClicks below wires it to onNextClicked.
        tvToolbarAction.setVisibility(View.GONE);

        myAccount = mUserLogic.loadLocalAccount();
        mWaveBuf = new ArrayList<>();
        mVoiceChecker = new VoiceChecker();

        if (articleEntity != null) {
            tvTitle.setText(StringUtils.ensureNotEmpty(articleEntity.title));
            tvAuthor.setText("作者: " + StringUtils.ensureNotEmpty(articleEntity.author));
            // The reader name comes from the stored account loaded above, so myAccount must be
            // non-null here.
            tvReader.setText("朗读: " + StringUtils.ensureNotEmpty(myAccount.getNickName()));
            tvContent.setText(StringUtils.ensureNotEmpty(articleEntity.content));
            tvIsOriginal.setVisibility(articleEntity.original ? View.VISIBLE : View.GONE);
        } else {
            ToastUtils.showToast("文章获取失败");
            mActivity.finish();
        }

        ivRecordTips.setVisibility(View.VISIBLE);
        // The tips image hides itself after 5 s unless it is tapped first.
        scriptTipsTimer = RxUtil.createTimer(5, TimeUnit.SECONDS, new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                ivRecordTips.setVisibility(View.GONE);
            }
        });

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishConfirm();
            }
        });

        RxUtil.setupClicks(tvToolbarAction, 2, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                onNextClicked();
            }
        });

        // Built once, not cancelable, with an indeterminate spinner; mixAudio hides it, and
        // closeDialog and onClickPublishInteral dismiss it.
        localLoadingDialog = new MaterialDialog.Builder(this).theme(Theme.LIGHT).cancelable(false).content("正在合成语音").progress(true, 0).build();


        if (relatedBgmEntity != null) {
            // A related track already on disk is selected now, which makes loadData skip the
            // default. A missing one is downloaded and selected only on completion, so loadData
            // may still pick or download the default, and the last one to complete becomes the
            // selection.
            if (Storage.isFileExist(relatedBgmEntity.title)) {
                selectedBgmEntity = relatedBgmEntity;
                selectedBgmEntity.duration = calculateMusicFileDuration(selectedBgmEntity);
                tvSelectedMusicName.setText(String.format(getResources().getString(R.string.record_has_selected_music), selectedBgmEntity.title));
            } else {
                FileDownloader.getImpl().create(relatedBgmEntity.url)
                        .setPath(Storage.getBGMMusicPath() + File.separator + relatedBgmEntity.title + ".mp3")
                        .setListener(new FileDownloadSampleListener() {
                            @Override
                            protected void started(BaseDownloadTask task) {
                                super.started(task);
                                showLoadingDialog("正在下载背景音乐：" + relatedBgmEntity.title);
                            }

                            @Override
                            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            }

                            @Override
                            protected void completed(BaseDownloadTask task) {
                                hideLoadingDialog();
                                ToastUtils.showToast("下载成功");
                                selectedBgmEntity = relatedBgmEntity;
                                selectedBgmEntity.duration = calculateDuration(relatedBgmEntity);
                                tvSelectedMusicName.setText(String.format(getResources().getString(R.string.record_has_selected_music), selectedBgmEntity.title));

                            }

                            @Override
                            protected void error(BaseDownloadTask task, Throwable e) {
                                hideLoadingDialog();
                                ToastUtils.showToast("下载失败");
                            }
                        }).start();
            }
        }
    }

    /**
     * Stops any audition playback and goes on to processing only when a WAV exists and no take is
     * running.
     */
    public void onNextClicked() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if (wavPath != null && currentState != AudioState.RECORDING) {
            onClickPublishInteral();
        } else {
            ToastUtils.showToast("请先完成录音");
        }
    }

    /**
     * The last step before the tuning screen. It builds the waveform string and rejects takes with
     * fewer than 100 points. It then denoises wavPath on an IO thread, navigates with the result,
     * and resets this screen through onClickRemake.
     */
    public void onClickPublishInteral() {
        String waveString = null;
        // Each point is scaled against the take's peak into a char from 65 ('A') to 115 ('s').
        // With a peak of 80, a point of 40 becomes 50 * 40 / 80 + 65 = 90, which is 'Z'.
        if (mWaveBuf != null && !mWaveBuf.isEmpty()) {
            char[] wave = new char[mWaveBuf.size()];
            int max = 0;
            for (int i = 0; i < mWaveBuf.size(); i++) {
                int value = mWaveBuf.get(i);
                max = Math.max(value, max);
            }
            for (int i = 0; i < mWaveBuf.size(); i++) {
                double value = mWaveBuf.get(i);
                int scaled = (int) (50 * value / max + 65);
                wave[i] = (char) scaled;

            }
            waveString = new String(wave);
        }
        // 100 points are 10 s of capture at one point per 0.1 s, so this repeats the
        // minimum-length check on the waveform; a null string, from no points, skips it.
        if (waveString != null && waveString.length() < 100) {
            ToastUtils.showToast("录音长度不能小于10s,请重新录制");
            onClickRemake();
            return;
        }

        if (localLoadingDialog != null) {
            localLoadingDialog.dismiss();
        }

        final String finalWaveString = waveString;
        // The denoised output goes to a new file. If deNoise succeeds, that file replaces wavPath;
        // otherwise wavPath stays as it was.
        final String newWavPath = Storage.createNewCacheWavFile("9").getPath();

        // subscribeOn(Schedulers.io()) runs deNoise off the main thread and observeOn sends the
        // results to it, so navigation happens on the UI thread.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                if (mSpeex.deNoise(wavPath, newWavPath) == 1) {
                    String oldPath = wavPath;
                    wavPath = newWavPath;
                    // 删除上一个版本
                    new File(oldPath).delete();
                }

                e.onNext(wavPath);
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoadingDialog("智能美声处理中");
                    }

                    @Override
                    public void onNext(String result) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        hideLoadingDialog();
                        // wavPath is read after the IO step has set it, so the tuning screen gets
                        // the denoised file when denoising worked.
                        Navigator.getInstance().gotoRecordTuning(mActivity, mParentPostId, mRootPostId, articleEntity,
                                finalWaveString, wavPath, mIsRubbish, selectedChannelId, selectedBgmEntity, combineCount);
                        // The reset afterwards clears the state and waveform, so coming back to
                        // this screen starts a new take.
                        onClickRemake();
                    }
                });

    }

    /**
     * Blocking capture loop on the process thread. It reads 16-bit samples, keeps the peak of each
     * 0.1 s bucket (4410 frames, two interleaved samples each in stereo) on a 0..100 scale, and
     * writes the samples to filePath as little-endian bytes. The file is deleted first, so a
     * retake overwrites rawPath.
     */
    private void writeDataToFile(String filePath) {
        // A short array with bufferSizeInBytes elements holds twice the minimum buffer in bytes;
        // each read fills at most that many samples.
        short[] buffer = new short[bufferSizeInBytes];
        int readSize = 0;
        List<Integer> mAmplitudes = new ArrayList<>();

        mWaveBuf.clear();

        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }

        FileOutputStream os = null;
        try {
            os = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
        }

        double max = 0;
        int num = 0;

        // Loops until onClickPause or another state change leaves RECORDING, or until the recorder
        // field is nulled.
        while (currentState == AudioState.RECORDING && mWavRecorder != null) {
            readSize = mWavRecorder.read(buffer, 0, buffer.length);
            // Appends happen under the list's own lock; the view is handed that same list.
            synchronized (mWaveBuf) {
                for (int i = 0; i < readSize; i++) {
                    byte[] bt = getBytes(buffer[i]);
                    // getBytes returns the low byte and then the high byte, and this puts them
                    // back into the same short, so amplitude is just the absolute sample value.
                    short res = (short) ((0xff & bt[0]) | ((0xff & bt[1]) << 8));
                    int amplitude = Math.abs(res);

                    double value;
                    try {
                        value = amplitude;
                    } catch (Throwable e) {
                        throw new IllegalMonitorStateException();
                    }
                    num++;
                    // 振幅换算到 0~100
                    max = Math.max(max, value / 327.675);
                    // 每 0.1 秒记录一个波形点
                    if (num == sampleRateInHz / 10 * (channelConfig == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1)) {

                        mWaveBuf.add((int) max);
                        recordWaveSurfaceView.updateBuf(mWaveBuf);
                        max = 0;
                        num = 0;
                    }

                }
            }
            // Only successful reads are written; an error code or zero skips the write for that
            // pass.
            if (AudioRecord.ERROR_INVALID_OPERATION != readSize && readSize > 0) {
                try {
                    // readSize samples become readSize * 2 bytes, for example 3528 samples become
                    // 7056 bytes, low byte first.
                    byte bs[] = new byte[readSize * 2];
                    for (int i = 0; i < readSize; i++) {
                        byte[] bt = getBytes(buffer[i]);
                        bs[i * 2] = bt[0];
                        bs[i * 2 + 1] = bt[1];
                    }
                    os.write(bs);
                } catch (Exception e) {
                }
            }
        }

        try {
            os.close();
        } catch (IOException e) {
        }
    }

    /**
     * Splits a short into two bytes, low byte first: 0x1234 gives {0x34, 0x12}.
     */
    private byte[] getBytes(short s) {
        byte[] buf = new byte[2];
        for (int i = 0; i < buf.length; i++) {
            buf[i] = (byte) (s & 0x00ff);
            s >>= 8;
        }
        return buf;
    }

    @Override
    protected boolean isStatusBarLightMode() {
        return true;
    }

    /**
     * Worker for one take: it captures into rawPath until the take stops, then converts the raw
     * file into a new WAV at wavPath, with isProcessing set around the conversion.
     */
    class RecordProcessThread extends Thread {

        @Override
        public void run() {
            super.run();

            // The raw file path is created on the first take only and reused after that.
            if (rawPath == null) {
                rawPath = Storage.createNewCacheRAWFile().getPath();
            }

            writeDataToFile(rawPath);

            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isProcessing = true;
                }
            });

            wavPath = Storage.createNewCacheWavFile("1").getPath();
            // The previous take's temp WAV is deleted before tempWavPath gets a new path.
            clearTempWavFile();

            tempWavPath = Storage.createNewCacheTempWavFile("1").getPath();
            // The conversion runs on this thread with the recording's sample rate and buffer size;
            // the UI thread waits for it only through onClickPause's join.
            AudioUtil.copyWaveFile(rawPath, wavPath, sampleRateInHz, bufferSizeInBytes);

            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoadingDialog();
                    isProcessing = false;
                }
            });

        }
    }
}
