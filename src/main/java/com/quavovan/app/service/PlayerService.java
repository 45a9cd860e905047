/*
 * Runs a background audio player over a queue of voice posts. It takes commands from start intents
 * carrying an integer "player_action" and from broadcasts sent by its own notification buttons.
 * Commands replace, append or clear the shared queue and move currentIndex/currentSubIndex, then
 * play() finds the current post as a cached file or downloads it, and startPlay hands the path to
 * the one MediaPlayer. Its prepared callback starts sound, sets isInited and runs a 200 ms
 * progress timer. Every state change goes out as a PlayerEvent on the EventBus, which also
 * rebuilds the notification and drives the play-progress task report, and completion steps through
 * sub voice posts before the next queue item.
 */
package com.quavovan.app.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.widget.RemoteViews;

import com.quavovan.app.R;
import com.quavovan.app.controller.Storage;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.event.PlayerAutoNextEvent;
import com.quavovan.app.event.PlayerClearListEvent;
import com.quavovan.app.event.PlayerEvent;
import com.quavovan.app.logic.LogicFactory;
import com.quavovan.app.logic.PostLogic;
import com.quavovan.app.report.ReportUtil;
import com.quavovan.app.ui.activity.HomeActivity;
import com.quavovan.app.util.TimeUtils;
import com.quavovan.app.util.image.ImageViewUtils;
import com.quavovan.app.util.rx.RxUtil;

import debug.log.Logger;

import de.greenrobot.event.EventBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * 声音播放器Service服务类
 */

public class PlayerService extends Service {

    private static final String LOG_TAG = "[PlayerService]";

    /**
     * One id shared by startForeground, manager.notify and manager.cancel, so the player
     * notification replaces the foreground placeholder instead of adding a second one.
     */
    private static final int NOTIFY_ID = 100;

    /**
     * On Android O and later the old id is only ever deleted; the new id is the channel that is
     * created and passed to the builder.
     */
    private static final String NM_CHANNEL_ID = "com.quavovan.app";
    private static final String NM_CHANNEL_ID_NEW = "com.quavovan.app.new";

    /**
     * Status codes carried in each PlayerEvent; PROGRESS_UPDATE is posted by the 200 ms timer and
     * dropped unless the player is actually playing.
     */
    public static final int PLAYER_STATUS_PLAYING = 1;
    public static final int PLAYER_STATUS_PAUSE = 2;
    public static final int PLAYER_STATUS_PROGRESS_UPDATE = 3;
    public static final int PLAYER_STATUS_LOADING = 4;

    /**
     * Identifies which screen owns the queue; append, clear and play-next requests whose source
     * differs from the stored one are ignored, and auto_next does nothing while the source is 0 or
     * below.
     */
    public static final int PLAYER_SOURCE_UNKNOWN = 0;

    /**
     * square
     */
    public static final int PLAYER_SOURCE_SQUARE = 1;
    /**
     * post detail
     */
    public static final int PLAYER_SOURCE_DETAIL = 2;
    /**
     * sub post detail
     */
    public static final int PLAYER_SOURCE_SUB_DETAIL = 3;

    /**
     * user home
     */
    public static final int PLAYER_SOURCE_USER = 4;

    /**
     * 频道
     */
    public static final int PLAYER_SOURCE_CHANNEL = 5;

    /**
     * 审核列表页面
     */
    public static final int PLAYER_SOURCE_AUDIT = 6;


    /**
     * Action codes read from the "player_action" extra in onStartCommand; a missing extra gives 0,
     * which matches no case.
     */
    public static final int PLAYER_ACTION_PLAY_WITH_LIST = 0x01;


    public static final int PLAYER_ACTION_PAUSE = 0x02;

    public static final int PLAYER_ACTION_STOP = 0x03;

    public static final int PLAYER_ACTION_CONTINUE = 0x04;

    public static final int PLAYER_ACTION_PREV = 0x05;

    public static final int PLAYER_ACTION_NEXT = 0x06;

    public static final int PLAYER_ACTION_PROGRESS = 0x07;

    public static final int PLAYER_ACTION_PLAY_OR_PAUSE = 0x08;

    public static final int PLAYER_ACTION_PAUSE_WITH_LIST = 0x09;

    public static final int PLAYER_ACTION_CLEAR = 0x0A;

    public static final int PLAYER_ACTION_PLAY_NEXT = 0x0B;

    public static final int PLAYER_ACTION_APPEND_LIST = 0x0C;

    public static final int PLAYER_ACTION_SEEK_TO = 0x0D;


    /**
     * Actions set on the notification button intents and matched by NotifyBroadcastReceiver, which
     * initNotifyBroadcastReceiver registers for exactly these three.
     */
    private static final String NOTIFY_ACTION_PLAYER_PLAY_OR_PAUSE = "NOTIFY_ACTION_PLAYER_PLAY_OR_PAUSE";
    private static final String NOTIFY_ACTION_PLAYER_NEXT = "NOTIFY_ACTION_PLAYER_NEXT";
    private static final String NOTIFY_ACTION_PLAYER_CLOSE = "NOTIFY_ACTION_PLAYER_CLOSE";

    /**
     * A CopyOnWriteArrayList is assigned in onCreate; entries only arrive through
     * filterVoicePosts, and callers outside the class get a read-only view.
     */
    private List<PostEntity> postList; //list element must be voice post
    private PostLogic mPostLogic;
    /**
     * current play postEntity index
     */
    private int currentIndex = 0;
    /**
     * current sub voice postEntity index
     */
    private int currentSubIndex = -1;

    /**
     * Set true by pause and false by play; the download callback checks it, so a pause that
     * arrives while a file is loading stops that file from starting later.
     */
    private boolean isPause = true;
    /**
     * True once a prepared track has started; resume uses it to choose between restarting the
     * existing player and calling play().
     */
    private boolean isInited;
    /**
     * Overwritten by every non-null start intent from the "disable_auto_play" extra (false when
     * absent); when true, finishing a track pauses instead of advancing.
     */
    public boolean disableAutoPlay = false; //禁止自动播放标志
    private int source; //player data source
    private int status; //current play status

    /**
     * The interval from startProgressTimer; stopProgressTimer disposes it, and it also disposes
     * itself on the first tick after playback stops.
     */
    private Disposable progressSubscription;

    /**
     * A single player reused for every track: startPlay resets it before each new source, and
     * onDestroy releases it.
     */
    private MediaPlayer mediaPlayer;
    /**
     * One Notification object whose views are swapped on every setNotification and re-posted under
     * NOTIFY_ID.
     */
    Notification notify;
    Notification.Builder builder=null;

    private NotificationManager manager;
    /**
     * Rebuilt by each setNotification; a non-null value is the check used before cancelling the
     * notification.
     */
    private RemoteViews remoteViews;
    private NotifyBroadcastReceiver notifyBroadcastReceiver;

    private MyBinder mBinder = new MyBinder();

    /**
     * Used by postEvent so the progress-based task report fires at most once per post: the first
     * holds the post that passed 10% progress, the second the post already reported after passing
     * 60%.
     */
    private long currentReportPostId = 0;
    private long doneReportPostId = 0;


    /**
     * Returned from onBind so bound clients can call the public methods of this very service
     * instance.
     */
    public class MyBinder extends Binder {

        public PlayerService getService() {
            return PlayerService.this;
        }
    }

    /**
     * The player and its listeners are set up before any command can arrive, and the channel is
     * created before the builder that names it; startForeground then shows an empty notification
     * until setNotification fills it.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        mediaPlayer = createMediaPlayer();
        mediaPlayer.setOnPreparedListener(new PreparedListener());
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                // pause() here also posts a PAUSE event and refreshes the notification, so the UI
                // sees the stop even though no next track starts.
                if (disableAutoPlay) {
                    pause();
                } else {
                    auto_next();
                }
            }
        });

        postList = new CopyOnWriteArrayList<>();

        manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        initNotifyBroadcastReceiver();

        mPostLogic = LogicFactory.getPostLogic(PlayerService.this);

        initChannel();

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(PlayerService.this,NM_CHANNEL_ID_NEW);
        } else {
            builder= new Notification.Builder(PlayerService.this);
        }
        notify = builder.build();

        startForeground(NOTIFY_ID, notify);

    }

    /**
     * On Android O and later removes the old channel and creates a low-importance "player" channel
     * with lights and vibration turned off; earlier versions need no channel.
     */
    public void  initChannel(){
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager.deleteNotificationChannel(NM_CHANNEL_ID);

            NotificationChannel notificationChannel = new NotificationChannel(NM_CHANNEL_ID_NEW,"player", NotificationManager.IMPORTANCE_LOW);

            //初始化NotificationChannel

            notificationChannel.enableLights(false);

            notificationChannel.enableVibration(false);

            notificationChannel.setVibrationPattern(new long[]{0});



            notificationManager.createNotificationChannel(notificationChannel);

        }

    }

    /**
     * The intent is null when the system restarts the service; playerAction then stays 0, so no
     * case that reads the intent can run.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        int playerAction = 0; //default is unknown action
        if (intent != null) {
            playerAction = intent.getIntExtra("player_action", 0);
            disableAutoPlay = intent.getBooleanExtra("disable_auto_play", false);
        }
        switch (playerAction) {
            case PLAYER_ACTION_PLAY_WITH_LIST:
                // Pausing first posts a PAUSE event for the old item and stops the progress timer
                // before the queue is replaced.
                pause();
                int playSource = intent.getIntExtra("player_source", 0);
                int pos = intent.getIntExtra("position", 0);
                performPlayWithNewList((ArrayList<PostEntity>) intent.getSerializableExtra("post_list"), playSource, pos);
                break;
            case PLAYER_ACTION_PLAY_NEXT:
                performPlayNext(intent.getIntExtra("position", 0), intent.getIntExtra("player_source", 0));
                break;
            case PLAYER_ACTION_PAUSE:
                pause();
                break;
            case PLAYER_ACTION_PAUSE_WITH_LIST:
                // This path always passes 0, so the new queue is positioned at its first item.
                performPauseWithNewList((ArrayList<PostEntity>) intent.getSerializableExtra("post_list"), intent.getIntExtra("player_source", 0), 0);
                break;
            case PLAYER_ACTION_CONTINUE:
                resume();
                break;
            case PLAYER_ACTION_PREV:
                prev();
                break;
            case PLAYER_ACTION_NEXT:
                next();
                break;
            case PLAYER_ACTION_PROGRESS:
                progress();
                break;
            case PLAYER_ACTION_PLAY_OR_PAUSE:
                if (mediaPlayer.isPlaying()) {
                    pause();
                } else {
                    resume();
                }
                break;
            case PLAYER_ACTION_CLEAR:
                performClearList(intent.getIntExtra("player_source", 0));
                break;
            case PLAYER_ACTION_APPEND_LIST:
                performAppendList((ArrayList<PostEntity>) intent.getSerializableExtra("post_list"), intent.getIntExtra("player_source", 0));
                break;
            case PLAYER_ACTION_SEEK_TO:
                // -1 marks a missing extra; any other value is taken as a 0..100 percentage by
                // seekTo.
                int  seekToPosition = intent.getIntExtra("player_seek_to",-0x01);
                if(seekToPosition != -0x01) {
                    seekTo(seekToPosition);
                }
                break;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Keeps only posts whose type is 3 or 101, in input order; callers check for null first
     * because iterating a null list would throw.
     */
    private List<PostEntity> filterVoicePosts(List<PostEntity> inputList) {
        List<PostEntity> outputList = new ArrayList<>();
        for(PostEntity entity : inputList) {
            if(entity.type == 3 || entity.type == 101) {
                outputList.add(entity);
            }
        }
        return outputList;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * A live read-only view: later changes to the queue show through it, but callers cannot modify
     * it.
     */
    public List<PostEntity> getPostList() {
        return Collections.unmodifiableList(postList);
    }

    public int getDataSource() {
        return this.source;
    }

    /**
     * The top-level queue index only; the sub voice post index is not exposed.
     */
    public int getPosition() {
        return currentIndex;
    }

    /**
     * 播放指定列表数据集
     */
    public void performPlayWithNewList(List<PostEntity> newPostList, int playSrc, int pos) {
        Logger.debug("[performPlayWithNewList] playSrc=" + playSrc);
        // A null, empty or voice-free list returns early, leaving the current queue, source and
        // playback untouched.
        if(newPostList == null || newPostList.isEmpty()) {
            return;
        }
        List<PostEntity> voicePosts = filterVoicePosts(newPostList);
        if(voicePosts.isEmpty()) {
            return;
        }
        source = playSrc;
        postList.clear();
        postList.addAll(voicePosts);
        // pos indexes the filtered list, not the input; e.g. input [text, voiceA, voiceB] with pos
        // 2 filters to size 2, so 2 is out of range and playback starts at 0, while pos 1 plays
        // voiceB.
        currentIndex = 0;
        currentSubIndex = -1;
        if(pos > 0 && pos < postList.size()){
            currentIndex = pos;
        }
        play();
    }

    /**
     * 追加列表到播放队列
     */
    public void performAppendList(List<PostEntity> newPostList, int playSrc) {
        Logger.debug("[performAppendList] playSrc=" + playSrc);
        // Only the screen that owns the queue may extend it; the index and current playback are
        // unchanged, but hasNext and auto_next then see the extra items.
        if(source != playSrc) {
            Logger.debug(String.format("[performAppendList] ignore! source=%d, playSrc=%d", source, playSrc));
            return;
        }
        if(newPostList == null || newPostList.isEmpty()) {
            return;
        }
        List<PostEntity> voicePosts = filterVoicePosts(newPostList);
        if(voicePosts.isEmpty()) {
            return;
        }
        postList.addAll(voicePosts);
    }

    /**
     * 清空播放队列
     */
    public void performClearList(int playSrc) {
        Logger.debug("[performClearList] playSrc=" + playSrc);
        if(source != playSrc) {
            Logger.debug(String.format("[performClearList] ignore! source=%d, playSrc=%d", source, playSrc));
            return;
        }
        // reset() returns the player to its idle state, and clearing isInited makes a later resume
        // go through play() rather than start() on a player with no source.
        if(isPlaying()) {
            pause();
        }

        try {
            Logger.debug("[performClearList] -------> mediaPlayer reset");
            mediaPlayer.reset();
        } catch (Exception e) {
            Logger.debug(String.format("[performClearList] reset fail! ex", e.getMessage()));
            e.printStackTrace();
        }
        isInited = false;

        // Resetting the source means requests still carrying the old screen's source no longer
        // match; PlayerClearListEvent tells listeners the queue is gone.
        source = PLAYER_SOURCE_UNKNOWN;
        postList.clear();
        EventBus.getDefault().post(new PlayerClearListEvent());
    }

    public void performPlayNext(int pos, int playSrc) {
        if(postList == null || postList.isEmpty()) {
            Logger.debug("[performPlayNext] postList is empty!");
            return;
        }
        // Rejects an unknown source, a source that does not own the queue, an out-of-range
        // position, and the item already current, so a repeated request does not restart the
        // track.
        if(playSrc == PLAYER_SOURCE_UNKNOWN || playSrc != source) {
            Logger.debug("[performPlayNext] invalid source!");
            return;
        }
        if(pos < 0 || pos >= postList.size()) {
            Logger.debug("[performPlayNext] no data! pos=" + pos);
            return;
        }
        if(pos == currentIndex) {
            Logger.debug("[performPlayNext] ignore cycle call! pos=" + pos);
            return;
        }

        if(isPlaying()) {
            pause();
        }

        Logger.debug("[performPlayNext] play next! pos=" + pos);
        currentIndex = pos;
        currentSubIndex = -1;
        play();
    }

    /**
     * Replaces the queue without starting playback: pause(false) stops sound and posts a PAUSE
     * event but does not rebuild the notification.
     */
    public void performPauseWithNewList(List<PostEntity> newPostList, int playSrc, int pos) {
        Logger.debug("[performPauseWithNewList] pos=" + pos);
        if(newPostList == null || newPostList.isEmpty()) {
            return;
        }
        List<PostEntity> voicePosts = filterVoicePosts(newPostList);
        if(voicePosts.isEmpty()) {
            return;
        }
        pause(false);
        source = playSrc;
        postList.clear();
        postList.addAll(voicePosts);
        currentIndex = 0;
        currentSubIndex = -1;
        // Clearing isInited makes the next resume call play() on item 0 of the new queue instead
        // of continuing the old prepared track.
        isInited = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug("[onDestroy] -------> mediaPlayer stop");
        // The timer goes first so its callback stops querying the player before release; stop()
        // sits in a try because MediaPlayer throws IllegalStateException when stopped from an idle
        // state.
        stopProgressTimer();
        try {
            mediaPlayer.stop();
        } catch (Exception e) {
            Logger.error(e);
        }
        mediaPlayer.release();

        if(remoteViews!=null){
            manager.cancel(NOTIFY_ID);
        }
        // Balances the registration made in onCreate through initNotifyBroadcastReceiver.
        unregisterReceiver(notifyBroadcastReceiver);

    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    private void setNotification() {
        // getCurrentPost returns the selected sub post when one is active, so the title and
        // nickname follow the sub post; an empty queue leaves the notification as it is.
        final PostEntity post = getCurrentPost();
        if(post == null) {
            return;
        }
        //设置标题和描述
        remoteViews = new RemoteViews(getPackageName(), R.layout.notification_player);
        remoteViews.setTextViewText(R.id.tv_title, post.content);
        remoteViews.setTextViewText(R.id.tv_nickname, post.getNickName());
        //根据播放还是暂停设置图标
        remoteViews.setImageViewResource(R.id.iv_play, isPlaying() ? R.drawable.notification_player_pause : R.drawable.notification_player_play);
        //如果有下一条则显示下一曲图标,否则显示灰色图标
        remoteViews.setImageViewResource(R.id.iv_next, (hasNext()) ? R.drawable.notification_player_next : R.drawable.notification_player_next_gray);

        PendingIntent pendingIntent = null;

        // Tapping the notification body opens HomeActivity.
        pendingIntent = PendingIntent.getActivity(this, 1, new Intent(PlayerService.this, HomeActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);

        remoteViews.setOnClickPendingIntent(R.id.notice,pendingIntent);

        //设置关闭
        Intent closeIntent = new Intent();
        closeIntent.setAction(NOTIFY_ACTION_PLAYER_CLOSE);
        // Close and next share request code 4, but their intents have different actions, so
        // PendingIntent keeps them as separate entries.
        pendingIntent = PendingIntent.getBroadcast(PlayerService.this, 4, closeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.iv_close, pendingIntent);
        //设置下一条
        Intent nextIntent = new Intent();
        nextIntent.setAction(NOTIFY_ACTION_PLAYER_NEXT);
        pendingIntent = PendingIntent.getBroadcast(PlayerService.this, 4, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.iv_next, pendingIntent);


        // Both branches send the same action and differ only in request code (2 or 3); the
        // receiver decides play or pause from the player state at tap time.
        if (mediaPlayer.isPlaying()) {
            //播放中, 点击切换播放/暂停
            Intent playPauseIntent = new Intent();
            playPauseIntent.setAction(NOTIFY_ACTION_PLAYER_PLAY_OR_PAUSE);
            pendingIntent = PendingIntent.getBroadcast(PlayerService.this, 2, playPauseIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.iv_play, pendingIntent);
        } else {
            //暂停中, 点击切换播放/暂停
            Intent playPauseIntent = new Intent();
            playPauseIntent.setAction(NOTIFY_ACTION_PLAYER_PLAY_OR_PAUSE);
            pendingIntent = PendingIntent.getBroadcast(PlayerService.this, 3, playPauseIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.iv_play, pendingIntent);
        }

        // The avatar bitmap is loaded off the main thread; any failure is swallowed, so the
        // notification is still posted, just without the avatar.
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    String url = post.getAvatarUrl();

                    remoteViews.setImageViewBitmap(R.id.iv_avatar,
                            ImageViewUtils.getImageBitmap(url));


                } catch (Exception e) {

                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                showNotification(aVoid);
            }

            protected void showNotification(Void aVoid) {
                super.onPostExecute(aVoid);

                // The same layout serves as both collapsed and expanded view, and
                // FLAG_ONGOING_EVENT keeps the notification from being swiped away.
                notify.contentView = remoteViews;

                notify.bigContentView = remoteViews;
                notify.flags = Notification.FLAG_ONGOING_EVENT;
                notify.icon = R.drawable.notification_player_play;

                manager.notify(NOTIFY_ID, notify);
            };
        };
        asyncTask.execute();
    }

    /**
     * 初始化广播接收器
     */
    private void initNotifyBroadcastReceiver() {
        notifyBroadcastReceiver = new NotifyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(NOTIFY_ACTION_PLAYER_PLAY_OR_PAUSE);
        intentFilter.addAction(NOTIFY_ACTION_PLAYER_NEXT);
        intentFilter.addAction(NOTIFY_ACTION_PLAYER_CLOSE);
        registerReceiver(notifyBroadcastReceiver, intentFilter);
    }

    /**
     * Next works only while hasNext() is true, which matches the greyed icon; close pauses without
     * rebuilding the notification and then cancels it.
     */
    public class NotifyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (NOTIFY_ACTION_PLAYER_PLAY_OR_PAUSE.equals(action)) {
                if (mediaPlayer.isPlaying()) {
                    pause();
                }else{
                    resume();
                }
            } else if (NOTIFY_ACTION_PLAYER_NEXT.equals(action)) {
                if(hasNext()) {
                    next();
                }
            } else if (NOTIFY_ACTION_PLAYER_CLOSE.equals(action)) {
                pause(false);
                if(remoteViews!=null){
                    manager.cancel(NOTIFY_ID);
                }
            }
        }
    }

    /**
     * Called once prepareAsync from startPlay has finished loading the file.
     */
    private final class PreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mp) {
            mp.start(); //开始播放音频
            // isInited is cleared when the queue is replaced without playing or is cleared. While
            // set, resume() restarts the existing player instead of calling play().
            isInited = true;
            postEvent(PLAYER_STATUS_PLAYING);
            startProgressTimer();
        }
    }

    /**
     * Stops any running interval first so only one timer exists; every 200 ms it posts
     * PROGRESS_UPDATE and disposes itself once the player is no longer playing, for example after
     * completion.
     */
    private void startProgressTimer() {
        stopProgressTimer();
        Logger.debug("[startProgressTimer]");
        progressSubscription = RxUtil.createInterval(200L, TimeUnit.MILLISECONDS, new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        postEvent(PLAYER_STATUS_PROGRESS_UPDATE);
                        if (!mediaPlayer.isPlaying()) {
                            RxUtil.destroyDisposable(progressSubscription);
                        }
                    }
                });
    }

    private void stopProgressTimer() {
        RxUtil.destroyDisposable(progressSubscription);
    }

    /**
     * Clamps currentIndex to the last item and writes the clamped value back, e.g. size 3 and
     * index 5 becomes 2; it returns the sub post at currentSubIndex when that index is in range,
     * else the top-level post.
     */
    private PostEntity getCurrentPost() {
        if(postList.isEmpty()) {
            return null;
        }
        if(currentIndex >= postList.size()) {
            currentIndex = postList.size() - 1;
        }
        PostEntity entity = postList.get(currentIndex);
        if(currentSubIndex >= 0 && entity.getSubVoicePosts() != null && currentSubIndex < entity.getSubVoicePosts().size()) {
            entity = entity.getSubVoicePosts().get(currentSubIndex);
        }
        return entity;
    }

    /**
     * An empty queue sends nothing, and a progress tick while stopped is dropped, so listeners
     * never get stale timer updates.
     */
    private void postEvent(int playerStatus) {
        if(postList.isEmpty()) {
            return;
        }
        if(playerStatus == PLAYER_STATUS_PROGRESS_UPDATE && !mediaPlayer.isPlaying()) {
            return;
        }

        if(currentIndex >= postList.size()) {
            currentIndex = postList.size() - 1;
        }
        PostEntity post = postList.get(currentIndex);

        PostEntity subPost = null;
        // currentSubIndex is -1 for a top-level item, so the first test short-circuits before the
        // sub post list is read.
        if(currentSubIndex >= 0 && currentSubIndex < post.getSubVoicePosts().size()) {
            subPost = post.getSubVoicePosts().get(currentSubIndex);
        }

        int position = 0;
        float progress = 0;
        // Position and progress stay 0 while loading or before any track was prepared; otherwise
        // progress = position * 100 / duration, e.g. 30000 / 120000 gives 25, clamped into 0..100,
        // and a positive resourceDuration wins over the player's duration.
        if (isInited && playerStatus != PLAYER_STATUS_LOADING) {
            try {
                position = mediaPlayer.getCurrentPosition(); //获取音乐的播放进度
                //播放总时长
                PostEntity current = getCurrentPost();
                long duration = current.resourceDuration > 0 ? current.resourceDuration : mediaPlayer.getDuration();
                progress = position * 100f / duration;

                if(progress >= 100) {
                    progress = 100f;
                }
                if(progress < 0) {
                    progress = 0;
                }

            } catch (Exception e) { //播放进程间接出现异常
                Logger.error(e);
                position = -1;
            }

            // A tick whose position is 0, or -1 after an exception, is dropped rather than sent as
            // a jump back to the start.
            if(playerStatus == PLAYER_STATUS_PROGRESS_UPDATE && position <= 0) {
                return;
            }
        }
        PlayerEvent event = new PlayerEvent(playerStatus, post, subPost, progress, position, mediaPlayer.isPlaying(), hasNext(), source);
        EventBus.getDefault().post(event);
        if(event.isOperationStatus()) {
            Logger.debug("[postEvent] operation event=" + event.toString());
        } else {
            // Uses the top-level postId, so sub posts count toward their parent; e.g. post 7 at
            // 12% becomes current, at 61% validateTask(7, ...) runs once, and later ticks skip
            // because done equals current.
            if(currentReportPostId != post.postId && progress > 10) {
                currentReportPostId = post.postId;
                doneReportPostId = 0;
            }

            if(progress > 60 && doneReportPostId != currentReportPostId) {
                doneReportPostId = currentReportPostId;
                mPostLogic.validateTask(currentReportPostId, post.getLevel(), null);
            }
        }

        // Only a PLAYING event rebuilds the notification; pause() refreshes it by itself when
        // needed.
        if(playerStatus == PLAYER_STATUS_PLAYING) {
            setNotification();
        }
    }

    /**
     * Synchronized with auto_next; clearing isPause first is what lets a download started here
     * begin playback when it finishes.
     */
    private synchronized void play() {
        isPause = false;
        try {
            final PostEntity current = getCurrentPost();
            if(current == null) {
                return;
            }

            Logger.debug("[play] index=" + currentIndex + ", postId=" + current.postId);

            // On detail screens an illegal post is skipped by moving on through auto_next instead
            // of being played.
            if( (source == PLAYER_SOURCE_DETAIL || source == PLAYER_SOURCE_SUB_DETAIL) && current.illegal) {
                Logger.debug("[play] ignore post due to illegal. postId=" + current.postId);
                auto_next();
                return;
            }

            // A cached file plays at once. Otherwise a LOADING event is sent and the download
            // callback starts playback, but only if that post is still current, no pause came
            // and nothing began playing in the meantime.
            String filePath = Storage.getLocalCatchFilePathForMp3File(current.resourceUrl, false);
            if(filePath != null) {
                startPlay(filePath);
            } else {
                postEvent(PLAYER_STATUS_LOADING);
                Storage.getLocalCatchFilePathForMp3File(current.resourceUrl, new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        if(!mediaPlayer.isPlaying() && !isPause && getCurrentPost() == current) {
                            startPlay(file.getPath());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.error(throwable);
                    }
                });
            }

            // Level comes from the post ids: a parentPostId of 0 or less gives 0, a parent equal
            // to the root gives 1, anything else gives 2; the reports and play count run when play
            // is requested, even while the file is still downloading.
            int level = 0;
            if(current.parentPostId <= 0) { //主贴
                ReportUtil.reportEvent(getApplicationContext(), "post_play", "postid", String.valueOf(current.postId));
                if(TimeUtils.isToday(current.createTime)) {
                    ReportUtil.reportEvent(getApplicationContext(), "newpost_play_action", "postid", String.valueOf(current.postId));
                }
            } else if(current.rootPostId == current.parentPostId) { //子贴
                level = 1;
                ReportUtil.reportEvent(getApplicationContext(), "subpost_play", "postid", String.valueOf(current.postId));
                if(TimeUtils.isToday(current.createTime)) {
                    ReportUtil.reportEvent(getApplicationContext(), "newsubpost_play_action", "subpostid", String.valueOf(current.postId));
                }
            } else { //子子贴
                level = 2;
                ReportUtil.reportEvent(getApplicationContext(), "subsubpost_play", "postid", String.valueOf(current.postId));
                if(TimeUtils.isToday(current.createTime)) {
                    ReportUtil.reportEvent(getApplicationContext(), "newsubsubpost_play_action", "subpostid", String.valueOf(current.postId));
                }
            }

            //房间内的贴子播放事件上报
            if(current.type == 101) {
                ReportUtil.reportEvent(getApplicationContext(), "room_post_play");
            }

            mPostLogic.incrPostPlayCount(current.postId, level);
        } catch (Throwable t) {
            Logger.debug("[play] fail! t=" + t.getMessage());
            t.printStackTrace();
        }
    }

    /**
     * reset() first returns the player to idle, because setDataSource is only accepted in that
     * state; prepareAsync returns at once and PreparedListener starts the sound.
     */
    private void startPlay(String filePath) {
        Logger.debug("[startPlay] currentIndex=" + currentIndex + ", currentSubIndex=" + currentSubIndex);

        try {
            Logger.debug("[startPlay] -------> mediaPlayer reset");
            mediaPlayer.reset();
        } catch (Exception e) {
            Logger.error(e);
        }

        try {
            Logger.debug("[startPlay] -------> mediaPlayer prepareAsync");
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepareAsync();

        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Reached from completion and from skipped illegal posts; it returns if something is already
     * playing and does nothing once the queue was cleared (source 0).
     */
    private synchronized void auto_next() {
        if(mediaPlayer.isPlaying()) {
            return;
        }
        if(source <= 0) {
            Logger.debug("[auto_next] ignore due to invalid source=" + source);
            return;
        }
        postEvent(PLAYER_STATUS_PAUSE);
        if(currentIndex < 0) {
            currentIndex = 0;
        }
        if(currentIndex >= postList.size()) {
            currentIndex = postList.size() - 1;
        }

        // Audit lists replay the current item through play() instead of advancing.
        if(source == PLAYER_SOURCE_AUDIT) { //如果审核，则播放完毕不自动播放下一条
            play();
            return;
        }

        PostEntity post = postList.get(currentIndex);
        if(post.getLevel() == 1) {
            //播放完成事件上报
            Map<String, String> params = new HashMap<>();
            params.put("source", String.valueOf(post.postId));
            params.put("channelID", String.valueOf(post.channelId));
            ReportUtil.reportEvent(this, "post_play_finished", params);
        }
        // Sub posts come before the next top-level item: e.g. a post with 2 sub posts plays parent
        // (sub -1), sub 0, sub 1, then the next index with sub -1; after the last item the player
        // pauses.
        int subPostSize = post.getSubVoicePosts() == null ? 0 : post.getSubVoicePosts().size();
        if(currentSubIndex < (subPostSize-1)) {
            currentSubIndex++;
            Logger.debug(String.format("[auto_next] subPost index=%d, subIndex=%d, postId=%d", currentIndex, currentSubIndex, post.postId));
            play();
        }
        else if(currentIndex < postList.size()-1) {
            currentIndex++;
            currentSubIndex = -1;
            Logger.debug(String.format("[auto_next] post index=%d, subIndex=%d", currentIndex, currentSubIndex));
            play();

            // Only a top-level advance is announced, so list screens can follow the new index;
            // moving between sub posts is not announced.
            EventBus.getDefault().post(new PlayerAutoNextEvent(source, currentIndex));
        } else {
            Logger.debug("[auto_next] to pause ...");
            pause();
        }
    }

    private void pause() {
        pause(true);
    }

    /**
     * showNotice is false when closing from the notification or replacing the queue without
     * playing, so the notification is not rebuilt; the PAUSE event is posted even if nothing was
     * playing.
     */
    private void pause(boolean showNotice) {
        Logger.debug("[pause] showNotification=" + showNotice);
        isPause = true;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        stopProgressTimer();
        postEvent(PLAYER_STATUS_PAUSE);

        if(showNotice) {
            setNotification();
        }
    }

    /**
     * With a prepared track, playback continues from the player's current position; otherwise
     * play() starts the current item from its cached or downloaded file.
     */
    private void resume() {
        Logger.debug("[resume]");
        if(isInited) {
            mediaPlayer.start();
            postEvent(PLAYER_STATUS_PLAYING);
            startProgressTimer();
        } else {
            play();
        }
    }

    /**
     * Maps a 0..100 percentage to milliseconds, e.g. 40 with a duration of 150000 seeks to 60000,
     * then progress() posts one event so listeners see the new position.
     */
    private void seekTo(int progress) {
        PostEntity current = getCurrentPost();
        long duration = current.resourceDuration > 0 ? current.resourceDuration : mediaPlayer.getDuration();
        int seekTo = (int) ((float)progress / (float)100 * duration);
        mediaPlayer.seekTo(seekTo);
        Logger.debug("seek:" + "playPosition:"+seekTo);
        progress();

    }

    /**
     * Moves only between top-level items and does nothing at index 0; the sub index resets so the
     * earlier post starts from its own audio.
     */
    private void prev() {
        Logger.debug("[prev]");
        if (currentIndex > 0) {
            currentIndex--;
            currentSubIndex = -1;
            play();
        }
    }

    /**
     * Pausing first stops the timer and posts a PAUSE event for the old item before the index
     * moves.
     */
    private void next() {
        Logger.debug("[next]");
        if (currentIndex < postList.size()) {
            pause();
            currentIndex++;
            currentSubIndex = -1;
            play();
        }
    }

    /**
     * Posts one snapshot event labelled PLAYING or PAUSE from the player's actual state; used by
     * the PROGRESS action and after a seek.
     */
    private void progress() {
        Logger.debug("[progress]");
        postEvent(mediaPlayer.isPlaying() ? PLAYER_STATUS_PLAYING : PLAYER_STATUS_PAUSE);
    }

    /**
     * Counts top-level items only, e.g. size 3 and index 2 gives false even if sub posts remain.
     */
    private boolean hasNext() {
        return currentIndex < postList.size()-1;
    }

    /**
     * 创建MediaPlayer, 并通过反射为其设置SubtitleController
     */
    private MediaPlayer createMediaPlayer() {
        MediaPlayer player = new MediaPlayer();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                final Class<?> cMediaTimeProvider = Class.forName( "android.media.MediaTimeProvider" );
                final Class<?> cSubtitleController = Class.forName( "android.media.SubtitleController" );
                final Class<?> iSubtitleControllerAnchor = Class.forName( "android.media.SubtitleController$Anchor" );
                final Class<?> iSubtitleControllerListener = Class.forName( "android.media.SubtitleController$Listener" );

                final Constructor<?> constructor = cSubtitleController.getConstructor( new Class[]{Context.class, cMediaTimeProvider, iSubtitleControllerListener} );

                final Object subtitleInstance = constructor.newInstance( this, null, null );

                final Field f = cSubtitleController.getDeclaredField( "mHandler" );

                f.setAccessible( true );
                try {
                    f.set( subtitleInstance, new Handler() );
                } catch( final IllegalAccessException e ) {
                    // If the field cannot be written, the player is returned without a controller;
                    // the finally block still restores the field's accessibility flag.
                    return player;
                } finally {
                    f.setAccessible( false );
                }

                final Method setsubtitleanchor = player.getClass().getMethod( "setSubtitleAnchor", cSubtitleController, iSubtitleControllerAnchor );

                setsubtitleanchor.invoke( player, subtitleInstance, null );
            } catch( final Exception e ) {
                e.printStackTrace();
            }
        }

        return player;
    }
}
