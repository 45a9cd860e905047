/*
 * Shows the publish screen for a recorded voice clip and turns it into a post. Pressing publish
 * checks that a top-level post has a channel, then WavToMp3Task encodes the WAV from the intent
 * into a cached MP3 on a background thread and calls pubContent when done. pubContent can compress
 * and upload the picked cover, and putContentInternal measures the MP3 duration and hands
 * everything to PostService. The isProcessing and isUploading flags block re-entry between these
 * steps. The progress callback registered in onStart ends the flow one second after the upload
 * completes, deleting the WAV and finishing.
 */
package com.quavovan.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.czt.mp3recorder.util.LameUtil;
import com.solderen.common.audio.agc.VoiceEnhanceHelper;
import com.quavovan.app.R;
import com.quavovan.app.common.CommonIntentExtra;
import com.quavovan.app.common.util.StringUtils;
import com.quavovan.app.controller.Storage;
import com.quavovan.app.data.entity.ArticleEntity;
import com.quavovan.app.data.entity.BGMEntity;
import com.quavovan.app.data.entity.channel.ChannelEntity;
import com.quavovan.app.data.entity.channel.ChannelInfoResultEntity;
import com.quavovan.app.event.PostPublishSuccessEvent;
import com.quavovan.app.event.UpdateTextEvent;
import com.quavovan.app.event.UploadVoiceSuccessEvent;
import com.quavovan.app.logic.ApiLogic;
import com.quavovan.app.logic.ChannelLogic;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.upload.BaseUploadService;
import com.quavovan.app.logic.upload.FileUploadLogic;
import com.quavovan.app.logic.upload.UploadEntity;
import com.quavovan.app.preference.PrefUtil;
import com.quavovan.app.presentation.navigation.Navigator;
import com.quavovan.app.report.ReportUtil;
import com.quavovan.app.service.PostExtraParams;
import com.quavovan.app.service.PostService;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.ui.dialog.SimpleDialogUtils;
import com.quavovan.app.ui.imagepicker.MediaPicker;
import com.quavovan.app.util.AndroidUtil;
import com.quavovan.app.util.PostUtils;
import com.quavovan.app.util.StatusBarUtil;
import com.quavovan.app.util.ToastUtils;
import com.quavovan.app.util.image.GlideUtils;
import com.quavovan.app.util.image.ImageUtil;
import com.quavovan.app.util.rx.RxUtil;

import debug.log.Logger;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteOrder;
import java.util.concurrent.TimeUnit;

public class RecordPublishActivity extends BaseToolbarSwipBackActivity {

    public static final String EXTRA_KEY_PARENT_POST_ID = "parentPostId";
    public static final String EXTRA_KEY_ROOT_POST_ID = "rootPostId";
    public static final String EXTRA_KEY_IS_RUBBISH = "is_rubbish";
    public static final String EXTRA_KEY_CHANNEL_ENTITY = "channel_entity";

    /**
     * Used as the denominator of the character counters, for example 20/128; nothing here cuts
     * longer text.
     */
    public static final int MAX_DESCRIBE_SIZE = 128;

    private Activity mActivity;

    private ApiLogic mApiLogic;
    private ChannelLogic mChannelLogic;
    /**
     * A mParentPostId of 0, the intent default, marks a top-level post: only then are a channel
     * and a cover required.
     */
    private long mParentPostId;
    private long mRootPostId;

    private int mPostLevel = 1;
    private int mIsRubbish = 0;

    private ArticleEntity mArticleEntity;
    private boolean mustUploadCover = false;

    private MediaPlayer mediaPlayer;
    private SendAudioState currentState;

    private String waveData;

    /**
     * Both use -1 for no channel id.
     */
    private long defaultChannelId = -1;
    private long selectedChannelId = -1;


    public static final String EXTRA_KEY_ARTICLE_ENTITY = "article_entity";


    private MediaPicker mMediaPicker;


    /**
     * Set either by loadChannelInfo or by the channel picker result; it supplies channelId in
     * putContentInternal and is what onClickPublish checks.
     */
    private ChannelEntity mChannelEntity;


    @BindView(R.id.view_top)
    View viewTop;

    @BindView(R.id.btn_publish)
    Button btnPublish;

    @BindView(R.id.activity_movies_toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tv_toolbar_action)
    TextView tvPublish;

    @BindView(R.id.iv_upload_cover_img)
    ImageView ivUploadCoverImg;

    @BindView(R.id.iv_default_cover_img)
    ImageView ivDefaultCoverImg;

    @BindView(R.id.tv_text_count)
    TextView tvTextCount;

    @BindView(R.id.tv_record_describe)
    TextView tvRecordDescribe;

    @BindView(R.id.vg_select_channel)
    LinearLayout vgSelectChannel;

    @BindView(R.id.tv_selected_channel)
    TextView tvSelectedChannel;

    @BindView(R.id.iv_background_img)
    ImageView ivBackgroundImg;

    @BindView(R.id.tv_reader_describe)
    TextView tvReaderDescribe;

    @BindView(R.id.tv_reader_introduce_text_count)
    TextView tvReaderIntroduceTextCount;


    /**
     * mCoverUrl is filled only after the compressed cover has uploaded; mCoverLocalPath is the
     * picked file and decides whether a cover upload happens at all.
     */
    private String mCoverUrl;
    private String mCoverLocalPath;


    /**
     * Both feed convertWavToMp3; bufferSizeInBytes is the chunk read from the WAV per encode call,
     * 512 16-bit samples.
     */
    private static int sampleRateInHz = 44100;
    private int bufferSizeInBytes = 1024;
    /**
     * recordPath is the MP3 output, created on the first publish press and reused after that;
     * wavPath is the recording from the intent and is deleted on discard or after a completed
     * upload.
     */
    private String recordPath;

    private String wavPath;

    private boolean isChangeVoice = false;

    private VoiceEnhanceHelper mVoiceEnhanceHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_publish);

        ButterKnife.bind(this);
        this.mActivity = this;

        mApiLogic = LogicFactory.getApiLogic(mActivity);
        addLogic(mApiLogic);

        mChannelLogic = LogicFactory.getChannelLogic(mActivity);
        addLogic(mChannelLogic);


        mParentPostId = getIntent().getLongExtra(EXTRA_KEY_PARENT_POST_ID, 0);
        mRootPostId = getIntent().getLongExtra(EXTRA_KEY_ROOT_POST_ID, 0);

        mPostLevel = PostUtils.decideLevel(mParentPostId, mRootPostId);

        mIsRubbish = getIntent().getIntExtra(EXTRA_KEY_IS_RUBBISH, 0);

        mArticleEntity = (ArticleEntity) getIntent().getSerializableExtra(EXTRA_KEY_ARTICLE_ENTITY);
        // A missing bgm_entity leaves this null, and putContentInternal then sends no related BGM
        // id.
        selectedBGMentity = (BGMEntity) getIntent().getSerializableExtra("bgm_entity");

        wavPath = getIntent().getStringExtra("record_path");
        waveData = getIntent().getStringExtra("wave_data");
        selectedChannelId = getIntent().getLongExtra("selected_channel", -1);

        mustUploadCover = mApiLogic.getClientConfig().mustUploadCover;

        defaultChannelId = mApiLogic.getClientConfig().defaultSelectChannelId;

        // A channel from the intent wins; the configured default is loaded only when positive, so
        // with neither nothing loads and the user must pick one.
        if (selectedChannelId != -1) {
            loadChannelInfo(selectedChannelId);
        } else if (defaultChannelId > 0) {
            loadChannelInfo(defaultChannelId);
        }

        // initView creates mMediaPicker, so it must run before the picker restores its state.
        initView();
        mMediaPicker.onRestoreInstanceState(savedInstanceState);

        // These two click targets use RxUtil.setupClicks instead of the generated binder, which
        // binds no click handler for them.
        RxUtil.setupClicks(btnPublish, 2, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                onClickPublish();
            }
        });

        RxUtil.setupClicks(vgSelectChannel, 2, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                onClickSelectChannel();
            }
        });


        mVoiceEnhanceHelper = new VoiceEnhanceHelper();
        // When the config enables AGC, the WAV is processed with one path as both input and
        // output, so the later MP3 conversion reads the enhanced audio.
        if (mApiLogic.getClientConfig().isUseVoiceAGC) {
            mVoiceEnhanceHelper.enhanceVoice(wavPath, wavPath);
        }

        ReportUtil.reportEvent(mActivity, "publish_page_show");
    }

    private void loadChannelInfo(long channelId) {
        mChannelLogic.getChannelInfo(channelId, new LogicCallback() {
            @Override
            public void onFinish(Object result) {
                showChannelInfo((ChannelInfoResultEntity) result);
            }

            private void showChannelInfo(ChannelInfoResultEntity resultEntity) {
                mChannelEntity = resultEntity.channel;
                // A result without a channel leaves the label and mChannelEntity's null state as
                // they are, so publishing a top-level post still asks for a channel.
                if (mChannelEntity != null) {
                    // The title is shown with a # prefix, for example a title Music shows as
                    // #Music.
                    tvSelectedChannel.setText(StringUtils.ensureNotEmpty("#" + mChannelEntity.title));
                }
            }

            @Override
            public void onError(int code, String message) {
                ToastUtils.showToast(message);
            }
        });
    }

    private void initView() {
        setTitle("编辑");

        tvPublish.setText("发布");
        // The toolbar action stays bound and keeps its click handler but is hidden; btnPublish is
        // the visible way to publish.
        tvPublish.setVisibility(View.GONE);//隐藏顶部的发布按钮

        StatusBarUtil.transparencyBar(mActivity);
        // The status bar is made transparent, so viewTop gets its height to keep the content below
        // it.
        int statusBarHeight = AndroidUtil.calcStatusBarHeight(mActivity);
        ViewGroup.LayoutParams vpl = viewTop.getLayoutParams();
        vpl.height = statusBarHeight;
        viewTop.setLayoutParams(vpl);

        mMediaPicker = new MediaPicker(RecordPublishActivity.this);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishConfirm();
            }
        });

        // The author introduction starts from the stored Author_Introduce value, or empty text
        // when none is stored.
        tvReaderDescribe.setText(PrefUtil.getString("Author_Introduce",""));

        // The counter starts from the text the layout gave tvRecordDescribe; later updates come
        // from onEvent.
        tvTextCount.setText(tvRecordDescribe.getText().length() + "/" + MAX_DESCRIBE_SIZE);
    }

    @Override
    public void onBackPressed() {
        finishConfirm();
    }

    public void onClickPublish() {

        // Only a top-level post needs a channel; replies skip this check.
        if (mParentPostId == 0) {
            if (mChannelEntity == null) {
                ToastUtils.showToast("请选择频道");
                return;
            }
        }

        // The first press creates a new cache MP3 path, and so does a path whose file is gone.
        // Later presses delete the earlier MP3 and reuse its path, so each attempt encodes again
        // from the WAV.
        if (recordPath != null && new File(recordPath).exists()) {
            new File(recordPath).delete();
        } else {
            recordPath = Storage.createNewCacheMp3File().getPath();
        }
        // Encoding runs off the main thread; the task calls pubContent when it ends.
        new WavToMp3Task(wavPath, recordPath).execute();
    }

    @OnClick(R.id.tv_toolbar_action)
    public void onClickTopPublish() {
        onClickPublish();
    }

    @OnClick(R.id.tv_reader_describe)
    public void onClickAddReaderDescription() {
        // The reader type makes the edited text return through onEvent as INTRODUCTION_READER.
        Navigator.getInstance().gotoTextEdit(mActivity, tvReaderDescribe.getText().toString(), TextEditActivity.INTRODUCTION_READER, "请填写你的个人简介...", "个人简介");

    }

    @OnClick(R.id.tv_record_describe)
    public void onClickAddDescribe() {
        Navigator.getInstance().gotoTextEdit(mActivity, tvRecordDescribe.getText().toString());
    }

    @OnClick(R.id.tv_add_cover)
    public void onClickUploadCoverImg() {
        mMediaPicker.showPhotoDialog();
    }

    public void onClickSelectChannel() {
        // The request code must match the check in onActivityResult.
        Navigator.getInstance().gotoSelectChannel(mActivity, CommonIntentExtra.SELECT_CHANNEL);
        ReportUtil.reportEvent(mActivity, "record_detail_choose_channel");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so the callback is attached only while the
        // activity is started.
        PostService.registerProgressCallback(RecordPublishActivity.this, mUploadProgressCallback);
    }

    @Override
    protected void onStop() {
        super.onStop();
        PostService.unRegisterProgressCallback(RecordPublishActivity.this, mUploadProgressCallback);
    }

    @Override
    protected void onDestroy() {
        // The player is created lazily in putContentInternal, so it may be null here.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    private void updateCoverUrl() {
        // With no local cover the placeholder shows and the blurred background is cleared;
        // otherwise the picked file is shown and also drawn blurred behind the page.
        if (StringUtils.isEmpty(mCoverLocalPath)) {
            ivDefaultCoverImg.setVisibility(View.VISIBLE);
            ivUploadCoverImg.setVisibility(View.GONE);
            ivBackgroundImg.setImageDrawable(null);
        } else {
            ivDefaultCoverImg.setVisibility(View.GONE);
            ivUploadCoverImg.setVisibility(View.VISIBLE);
            GlideUtils.loadNormalImage(mActivity, mCoverLocalPath, ivUploadCoverImg);
            GlideUtils.loadBlurImage(mActivity, mCoverLocalPath, ivBackgroundImg);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker result is read only on RESULT_OK, and the data intent must then carry the
        // entity, because its title is read directly.
        if (requestCode == CommonIntentExtra.SELECT_CHANNEL && resultCode == RESULT_OK) {
            mChannelEntity = (ChannelEntity) data.getSerializableExtra(EXTRA_KEY_CHANNEL_ENTITY);

            tvSelectedChannel.setText(StringUtils.ensureNotEmpty("#" + mChannelEntity.title));
        }

        // Both request codes go to mMediaPicker, which resolves the picked image path; an empty
        // result puts the cover views back to the placeholder.
        if (requestCode == 8000 || requestCode == 7998) {
            mCoverLocalPath = mMediaPicker.getImagePath(data, requestCode, resultCode);
            updateCoverUrl();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMediaPicker.onSaveInstanceState(outState);
    }

    /**
     * Back and toolbar navigation both come here. onPositive deletes the recorded WAV, ignoring
     * any failure, then finishes. onNegative does nothing beyond the base call.
     */
    private void finishConfirm() {
        SimpleDialogUtils.showCustomConfirmDialog(this, null, "确认放弃当前录音？", "确定", "取消", new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);
                try {
                    new File(wavPath).delete();
                }catch (Exception e){
                }

                finish();
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
                super.onNegative(dialog);

            }
        });
    }

    @Override
    protected boolean isStatusBarLightMode() {
        return false;
    }

    protected void pubContent() {
        // A call during encoding or upload only reopens the loading dialog and does not start
        // again.
        if (isProcessing) {
            showLoadingDialog("音频处理中，请稍候...");
            return;
        }
        if (isUploading) {
            showLoadingDialog("音频上传中，请稍候...");
            return;
        }

        // No MP3 here means encoding never ran or failed, since convertWavToMp3 deletes partial
        // output on IO errors.
        if (recordPath == null || (!(new File(recordPath).exists()))) {
            ToastUtils.showToast("请先录音");
            return;
        }

        // Without a picked cover, a top-level post stops here. A reply posts with mCoverUrl as it
        // stands, null unless an earlier upload set it.
        if (StringUtils.isEmpty(mCoverLocalPath)) {
            if (mParentPostId == 0) {
                ToastUtils.showToast("请上传封面");
                return;
            }
            putContentInternal();
        } else {
            // The cover is compressed, then the compressed file is uploaded. putContentInternal
            // runs only once the upload returns a URL, so a failure at either step stops
            // publishing with a toast.
            ImageUtil.compressImage(mCoverLocalPath, new Consumer<File>() {
                @Override
                public void accept(File file) {
                    FileUploadLogic uploadLogic = LogicFactory.getFileUploadLogic(mActivity);
                    showLoadingDialog("封面图上传中，请稍候...");
                    uploadLogic.uploadPhoto(file.getPath(), new LogicCallback() {
                        @Override
                        public void onFinish(Object result) {
                            onCoverUploaded((String) result);
                        }

                        @Override
                        public void onError(int code, String message) {
                            hideLoadingDialog();
                            ToastUtils.showToast("封面图上传失败！");
                        }

                        private void onCoverUploaded(String coverUrl) {
                            hideLoadingDialog();
                            mCoverUrl = coverUrl;
                            putContentInternal();
                        }
                    });
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    ToastUtils.showToast("选择的封面图压缩失败！");
                }
            });
        }
    }


    private void putContentInternal() {
        // Texts are read from the views at send time, so every edit delivered through onEvent so
        // far is included.
        String describe = tvRecordDescribe.getText().toString();

        String readerDescribe = tvReaderDescribe.getText().toString();

        PostExtraParams postExtraParams = new PostExtraParams();
        postExtraParams.authorIntroduce=readerDescribe;
        postExtraParams.rootPostId = mRootPostId;
        postExtraParams.parentPostId = mParentPostId;
        postExtraParams.waveData = waveData;

        if (mArticleEntity != null) {
            postExtraParams.title = mArticleEntity.title;
            postExtraParams.articleId = mArticleEntity.id;
        }
        postExtraParams.isRubbish = mIsRubbish;

        if (mChannelEntity != null) {
            postExtraParams.channelId = mChannelEntity.id;
        }

        if(selectedBGMentity != null){
            postExtraParams.relatedBGMId = selectedBGMentity.id;
        }

        // Audio posts are always sent as not anonymous, without location and not pinned.
        postExtraParams.isAnonymous = 0;
        postExtraParams.isShowLocation = 0;
        postExtraParams.isTop = false;

        // isUploading is set before posting and cleared only in mUploadProgressCallback.onFinish,
        // which keeps pubContent from posting twice.
        isUploading = true;
        showLoadingDialog("音频上传中，请稍候...");

        // A reused player is stopped and reset to the idle state that setDataSource needs; the
        // first call creates one.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
        } else {
            mediaPlayer = new MediaPlayer();
        }

        // MediaPlayer reports the duration in milliseconds; if prepare fails or the value is not
        // positive, 0 is sent.
        long voiceDuration = 0;
        try {
            mediaPlayer.setDataSource(recordPath);
            mediaPlayer.prepare();
            long mp3Duration = mediaPlayer.getDuration();
            if(mp3Duration > 0){
                voiceDuration = mp3Duration;
            }

            mediaPlayer.stop();
        } catch (IOException e) {
            Logger.e(LOG_TAG, e);
        }

        // PostService takes over the upload; completion arrives through mUploadProgressCallback,
        // not as a return value.
        PostService.postAudio(this, recordPath, describe, voiceDuration, mCoverUrl, postExtraParams);

        if(isChangeVoice){
            ReportUtil.reportEvent(RecordPublishActivity.this, "change_voice_post");
        }
    }

    private BGMEntity selectedBGMentity;

    private boolean isProcessing;
    private boolean isUploading;

    private Disposable subscriptTimer;


    /**
     * The task keeps its own copies of both paths, so a later change to recordPath does not affect
     * a running task; its wavPath hides the activity's field.
     */
    class WavToMp3Task extends AsyncTask<Void, Void, Void> {
        private String wavPath;
        private String mp3Path;

        public WavToMp3Task(String wavPath, String mp3Path) {
            this.wavPath = wavPath;
            this.mp3Path = mp3Path;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Set on the main thread before the background work starts, so a pubContent call in
            // the meantime only shows the dialog.
            isProcessing = true;
            showLoadingDialog("音频处理中，请稍候...");
            // 显示进度条
        }

        @Override
        protected Void doInBackground(Void... params) {
            convertWavToMp3(wavPath, mp3Path);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // 隐藏进度条
            isProcessing = false;
            hideLoadingDialog();

            // isProcessing was cleared first; otherwise pubContent would take its busy branch and
            // never send.
            pubContent();
        }
    }

    private BaseUploadService.BaseProgressCallback<Void> mUploadProgressCallback = new BaseUploadService
            .BaseProgressCallback<Void>() {

        @Override
        public void onFinish(UploadEntity<Void> uploadEntity) {
            // The closing steps wait one second on a timer, while the flag and dialog below are
            // cleared at once.
            RxUtil.createTimer(1, TimeUnit.SECONDS, new Consumer<Long>() {
                @Override
                public void accept(Long tick) throws Exception {
                    try {
                        // Only the source WAV is removed here; the cached MP3 stays.
                        new File(wavPath).delete();
                    }catch (Exception e){
                    }

                    EventBus.getDefault().post(new UploadVoiceSuccessEvent());
                    ToastUtils.showToast("发布成功");
                    finish();
                }
            });


            isUploading = false;
            hideLoadingDialog();
        }

        @Override
        public void onProgress(UploadEntity<Void> uploadEntity) {
        }
    };

    private long stickyTopCardRemaindCount;

    public static enum SendAudioState {
        PREPAR_PLAY, PLAYING, LOADING
    }


    private void convertWavToMp3(String wavFile, String mp3File) {
        // The encoder is set up on every conversion, with twice sampleRateInHz, 88200 at the
        // default, as its first argument; it is closed at the end of the success path.
        LameUtil.init(sampleRateInHz * 2, 2, sampleRateInHz, 48, 7);


        byte[] buffer = new byte[bufferSizeInBytes];
        int bytesRead = 0;

        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;

        try {
            inputStream = new FileInputStream(wavFile);
            // 跳过44字节的wav文件头
            inputStream.read(new byte[44]);
            outputStream = new FileOutputStream(mp3File);

            while ((bytesRead = inputStream.read(buffer)) != -1) {

                // Output room per chunk is 2 * 1024 * 1.25 + 7200 = 9760 bytes for the default
                // buffer; the flush buffer uses the same size.
                int buffersize = (int) (2 * buffer.length * 1.25 + 7200);
                byte[] mp3buffer = new byte[buffersize];
                // The whole buffer is converted, but encode gets bytesRead / 2 samples, so only
                // fresh bytes count: a last read of 300 bytes encodes 150 samples.
                short[] samples = Bytes2Shorts(buffer);

                int encodedSize = LameUtil.encode(samples, samples, bytesRead / 2, mp3buffer);

                if (encodedSize > 0) {
                    try {
                        outputStream.write(mp3buffer, 0, encodedSize);
                    } catch (IOException e) {
                        Logger.e(LOG_TAG, e);
                        // Rethrown so the outer handler deletes the partial MP3.
                        throw e;
                    }
                }
            }
            byte[] flushBuffer = new byte[(int) (2 * buffer.length * 1.25 + 7200)];
            // Flush writes out the frames the encoder still holds after the last chunk.
            int flushSize = LameUtil.flush(flushBuffer);
            if (flushSize > 0) {
                outputStream.write(flushBuffer, 0, flushSize);
            }
            inputStream.close();
            outputStream.close();
            LameUtil.close();
        } catch (FileNotFoundException e) {
            Logger.e(LOG_TAG, e);
        } catch (IOException e) {
            Logger.e(LOG_TAG, e);
            // Removing the partial file makes pubContent's existence check fail.
            new File(mp3File).delete();
        }
    }

    // 将byte数组 转成shorts
    public short[] Bytes2Shorts(byte[] buf) {
        // Each pair of bytes becomes one sample and an odd last byte is ignored, so 1024 bytes
        // give 512 shorts.
        short[] shorts = new short[buf.length / 2];
        // to turn bytes to shorts as either big endian or little endian.
        for (int i = 0; i < shorts.length; i++) {
            byte[] bytes = new byte[2];
            for (int j = 0; j < bytes.length; j++) {
                bytes[j] = buf[i * 2 + j];
            }
            // Each pair is combined in the device's native byte order.
            shorts[i] = getShort(bytes);
        }
        return shorts;
    }

    // 按指定字节序将最多2个字节组合成short
    public short getShort(byte[] buf, boolean bigEndian) {
        if (buf == null) {
            throw new IllegalArgumentException("byte array is null!");
        }
        if (buf.length > 2) {
            throw new IllegalArgumentException("byte array size > 2 !");
        }
        // r is a short, so each shift keeps only 16 bits and the top bit becomes the sign.
        short r = 0;

        if (bigEndian) {
            // Big-endian reads from the first byte: {0x34, 0x12} gives r = 0x34, then 0x3400 |
            // 0x12 = 0x3412.
            for (int i = 0; i < buf.length; i++) {
                r <<= 8;
                // The mask stops a negative byte from sign-extending; without it 0x80 would set
                // every high bit of r.
                r |= (buf[i] & 0x00ff);
            }
        } else {
            // Little-endian reads from the last byte: {0x34, 0x12} gives 0x1234, and {0x00, 0x80}
            // gives 0x8000, which is -32768.
            for (int i = buf.length - 1; i >= 0; i--) {
                r <<= 8;
                r |= (buf[i] & 0x00ff);
            }
        }
        return r;

    }

    // 按CPU本机字节序获取short
    public short getShort(byte[] buf) {
        return getShort(buf, isNativeBigEndian());
    }

    /**
     * @return 判断CPU是否支持BigEndian的字节顺序
     */
    public boolean isNativeBigEndian() {
        if (ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN) {
            return true;
        }
        return false;
    }

    /**
     * INTRODUCTION_PRODUCTION is the recording description and INTRODUCTION_READER the author
     * introduction, the type passed in onClickAddReaderDescription. Other types are ignored.
     */
    public void onEvent(UpdateTextEvent e) {
        // e.content must be non-null, since its length feeds the counter.
        if (e.type == UpdateTextEvent.INTRODUCTION_PRODUCTION) {
            tvRecordDescribe.setText(e.content);
            tvTextCount.setText(e.content.length() + "/" + MAX_DESCRIBE_SIZE);
        } else if (e.type == UpdateTextEvent.INTRODUCTION_READER) {
            tvReaderDescribe.setText(e.content);
            tvReaderIntroduceTextCount.setText(e.content.length() + "/" + MAX_DESCRIBE_SIZE);
        }


    }

    public void onEvent(PostPublishSuccessEvent postPublishSuccessEvent) {
        // Opens the success screen for the published post; an event without a post entity does
        // nothing.
        if (postPublishSuccessEvent.mPostEntity != null) {
            Navigator.getInstance().gotoRecordPublishSuccess(mActivity, postPublishSuccessEvent.mPostEntity);
        }
    }

}
