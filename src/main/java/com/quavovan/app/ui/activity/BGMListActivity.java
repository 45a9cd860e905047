/*
 * Lists background music tracks fetched through BGMLogic, lets the user audition them with one
 * shared MediaPlayer, and returns the chosen track by posting a SelectRecordBgmEvent before
 * finishing. Three fields record the row last played and clicked, so starting one row resets the
 * row played before and the end of playback resets its label. Choosing a track first checks that
 * its file name stays inside the music folder. It then reuses an existing .mp3 there or downloads
 * one with FileDownloader, and in both cases measures the track's length by loading the file into
 * the same player.
 */
package com.quavovan.app.ui.activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.quavovan.app.R;
import com.quavovan.app.controller.Storage;
import com.quavovan.app.data.db.po.Music;
import com.quavovan.app.data.entity.BGMEntity;
import com.quavovan.app.data.entity.BGMListResultEntity;
import com.quavovan.app.data.repository.MusicRepository;
import com.quavovan.app.data.repository.RepositoryFactory;
import com.quavovan.app.event.SelectRecordBgmEvent;
import com.quavovan.app.logic.ApiLogic;
import com.quavovan.app.logic.BGMLogic;
import com.quavovan.app.logic.LogicCallback;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.ui.base.BaseToolbarSwipBackActivity;
import com.quavovan.app.util.ToastUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BGMListActivity extends BaseToolbarSwipBackActivity {
    /**
     * Shared by auditions and by calculateDuration; measuring a chosen track stops and resets it,
     * ending any audition in progress.
     */
    private MediaPlayer mMediaPlayer;
    @BindView(R.id.rv_item_list)
    RecyclerView rvItemList;
    private BGMListAdapter mAdapter;
    private List<BGMEntity> datas = new ArrayList<>();
    private String bgmResourcePath;
    private BGMLogic mBGMlogic;
    private MusicRepository mMusicRepository;
    private Activity mActivity;
    /**
     * Adapter index of the row whose audition was last started, or -1 when none; the completion
     * listener uses it to reset that row.
     */
    private int currentPlayingMusicPosition = -1;
    /**
     * Together with lastClickedPosition, remembers the previous audition click so that row can be
     * set back to PAUSE when another row is clicked.
     */
    private BGMEntity lastClickItem = null;
    private int lastClickedPosition = -1;
    private ApiLogic mApiLogic;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_bgmlist);
        mActivity = this;
        mApiLogic = LogicFactory.getApiLogic(mActivity);
        addLogic(mApiLogic);
        mBGMlogic = LogicFactory.getBGMLogic(mActivity);
        addLogic(mBGMlogic);
        // Must run before FileDownloader.getImpl() is used for the downloads started from the
        // choose button.
        FileDownloader.setup(mActivity);
        initView();
        loadData(false);
        // Only read by isFileExistById.
        mMusicRepository = RepositoryFactory.createMusicRepository();
    }

    private void loadData(boolean refresh) {

        mBGMlogic.getBGMList(new LogicCallback() {
            @Override
            public void onError(int code, String err) {
                ToastUtils.showToast(err);
            }

            @Override
            public void onFinish(Object object) {
                showBgmList((BGMListResultEntity) object);
            }

            public void showBgmList(BGMListResultEntity resultEntity) {

                // addData appends, so each fetched list is added after any rows already shown.
                datas = resultEntity.bragiBGMs;
                mAdapter.addData(datas);
                mAdapter.notifyDataSetChanged();
            }

        });
    }


    private void initView() {

        setTitle("选取配乐");
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // -1 means the last start failed or the row was already reset, so there is nothing
                // to update.
                if (currentPlayingMusicPosition >= 0) {
                    BGMEntity entity = mAdapter.getItem(currentPlayingMusicPosition);
                    entity.currentStatus = BGMEntity.musicStatus.PAUSE;
                    mAdapter.setData(currentPlayingMusicPosition, entity);
                    mAdapter.notifyItemChanged(currentPlayingMusicPosition);
                    currentPlayingMusicPosition = -1;
                }
            }
        });

        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback begins only here, once prepareAsync has finished loading the URL.
                mMediaPlayer.start();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        rvItemList.setLayoutManager(layoutManager);
        mAdapter = new BGMListAdapter();
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                BGMEntity entity = (BGMEntity) adapter.getItem(position);
                if (entity == null) {
                    return;
                }
                if (view.getId() == R.id.tv_audition) {
                    // Clicking a different row sets the previously clicked row back to PAUSE so
                    // only one row shows the stop label.
                    if (lastClickItem != null && lastClickedPosition != -1 && lastClickedPosition != position) {
                        lastClickItem.currentStatus = BGMEntity.musicStatus.PAUSE;
                        mAdapter.notifyItemChanged(lastClickedPosition);
                    }
                    currentPlayingMusicPosition = position;
                    // The button toggles: a PLAYING row is paused, while any other row restarts
                    // from the beginning of its URL.
                    if (entity.currentStatus == BGMEntity.musicStatus.PLAYING) {
                        if (mMediaPlayer.isPlaying()) {
                            mMediaPlayer.pause();
                        }
                        entity.currentStatus = BGMEntity.musicStatus.PAUSE;
                        adapter.setData(position, entity);
                    } else {
                        try {
                            // The player may still hold the previous track, so reset returns it to
                            // the idle state that setDataSource requires.
                            mMediaPlayer.reset();
                            mMediaPlayer.setDataSource(entity.url);
                            mMediaPlayer.prepareAsync();
                            // Marked PLAYING before sound starts; onPrepared begins playback
                            // later.
                            entity.currentStatus = BGMEntity.musicStatus.PLAYING;
                            adapter.setData(position, entity);
                        } catch (IOException e) {
                            e.printStackTrace();
                            ToastUtils.showToast("播放失败,错误原因:" + e.toString());
                            // Cleared so the completion listener does not touch a row that never
                            // started.
                            currentPlayingMusicPosition = -1;
                        }
                    }
                    // A full refresh redraws both the newly clicked row and the row it replaced.
                    adapter.notifyDataSetChanged();
                    lastClickItem = entity;
                    lastClickedPosition = position;
                } else if (view.getId() == R.id.tv_choose) {

                    // Rejects titles whose file would resolve outside the music folder, for
                    // example one containing "../".
                    if (!isInsideBgmFolder(entity.title)) {
                        ToastUtils.showToast("下载失败");
                        return;
                    }

                    // Use the already downloaded file if present, otherwise download it first
                    if (isFileExist(entity.title)) {

                        // Measures the track from the local file before sending it back to the
                        // caller.
                        entity.duration = calculateDuration(entity);
                        EventBus.getDefault().post(new SelectRecordBgmEvent(entity));
                        finish();
                    } else {
                        // Saves to the same folder and title plus ".mp3" that isFileExist and
                        // calculateDuration look for, so a later choice of this track skips the
                        // download.
                        FileDownloader.getImpl().create(entity.url).setPath(Storage.getBGMMusicPath() + File.separator + entity.title + ".mp3").setListener
                                (new FileDownloadSampleListener() {
                                    @Override
                                    protected void started(BaseDownloadTask task) {
                                        super.started(task);
                                        showLoadingDialog("正在下载中");
                                    }

                                    @Override
                                    protected void progress(BaseDownloadTask baseDownloadTask, int soFarBytes, final int totalBytes) {

                                    }


                                    @Override
                                    protected void completed(BaseDownloadTask task) {

                                        ToastUtils.showToast("下载成功");
                                        hideLoadingDialog();
                                        entity.duration = calculateDuration(entity);
                                        EventBus.getDefault().post(new SelectRecordBgmEvent(entity));
                                        finish();
                                    }

                                    @Override
                                    protected void error(BaseDownloadTask baseDownloadTask, Throwable e) {

                                        ToastUtils.showToast("下载失败");
                                        hideLoadingDialog();
                                        timber.log.Timber.e(e);
                                    }

                                }).start();


                    }
                }
            }
        });

        rvItemList.setAdapter(mAdapter);
    }

    /**
     * Loads the local file into the shared player, prepares it synchronously on the calling thread
     * and returns getDuration, in milliseconds; an IOException gives 0.
     */
    private int calculateDuration(BGMEntity entity) {
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer.reset();
            } else {
                mMediaPlayer = new MediaPlayer();
            }
            mMediaPlayer.setDataSource(Storage.getBGMMusicFilePath(entity.title + ".mp3"));
            mMediaPlayer.prepare();

            return mMediaPlayer.getDuration();
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }


    }

    /**
     * Builds a Music record whose path matches the file location used by the download.
     */
    private Music bgmEntityToMusicEntity(BGMEntity entity) {
        Music music = new Music();
        music.setMusicId(entity.id);
        music.setDuration(entity.duration);
        music.setPath(Storage.getBGMMusicPath() + File.separator + entity.title + ".mp3");
        music.setName(entity.title);
        music.setUrl(entity.url);
        return music;
    }

    /**
     * Compares canonical paths, so ".." segments and links are resolved first. With folder /x/bgm
     * and title "a", /x/bgm/a.mp3 starts with "/x/bgm/" and passes, while "../a" resolves to
     * /x/a.mp3 and fails. The appended separator stops a sibling such as /x/bgm2 from matching.
     */
    private boolean isInsideBgmFolder(String bgmName) {
        if (bgmName == null) {
            return false;
        }
        try {
            String basePath = new File(Storage.getBGMMusicPath()).getCanonicalPath();
            String targetPath = new File(Storage.getBGMMusicPath() + File.separator + bgmName + ".mp3").getCanonicalPath();
            return targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Creates the music folder when it is missing and reports false, otherwise looks for an exact
     * file name of bgmName plus ".mp3".
     */
    private boolean isFileExist(String bgmName) {


        File file = new File(Storage.getBGMMusicPath());
        if (!file.exists()) {
            file.mkdirs();
            return false;
        }
        File[] files = file.listFiles();
        // listFiles gives null when the path is not a readable directory.
        if (files == null) return false;
        for (File filetemp : files) {

            if (filetemp.getName().equals(bgmName+".mp3")) {

                return true;
            }
        }

        return false;
    }

    /**
     * Looks the id up among locally stored Music records instead of on disk.
     */
    private boolean isFileExistById(long musicId) {

        List<Music> musicList = mMusicRepository.loadAllLocal();
        for (Music music : musicList) {
            if (music.getMusicId() == musicId) {
                return true;
            }
        }

        return false;
    }

    class BGMListAdapter extends BaseQuickAdapter<BGMEntity, BaseViewHolder> {
        public BGMListAdapter() {
            super(R.layout.layout_bgm_item);
        }

        @Override
        protected void convert(BaseViewHolder holder, BGMEntity entity) {
            bindEntity(holder, entity);
        }

        /**
         * The audition label reads as stop while the row is PLAYING. Both buttons are registered
         * on every bind so onItemChildClick receives their clicks.
         */
        protected void bindEntity(BaseViewHolder holder, BGMEntity entity) {
            holder.setText(R.id.tv_music_name, entity.title);
            if (entity.currentStatus == BGMEntity.musicStatus.PLAYING) {
                holder.setText(R.id.tv_audition, "停止");
            } else {
                holder.setText(R.id.tv_audition, "试听");
            }
            holder.addOnClickListener(R.id.tv_audition);
            holder.addOnClickListener(R.id.tv_choose);

        }
    }

    @Override
    protected boolean isStatusBarLightMode() {
        return true;
    }

    /**
     * Releases the shared player and nulls it so no callback or measurement reuses a released
     * instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

    }
}
