/*
 * Serializable background music track with id, title, url and duration, plus a play state that
 * starts as PAUSE with progress 0.
 */
package com.quavovan.app.data.entity;

import java.io.Serializable;

public class BGMEntity implements Serializable {

    public long id;

    public String title;

    public String url;

    // 时长
    public long duration;

    /**
     * musicStatus has only PLAYING and PAUSE, so a track is either playing or paused.
     */
    public musicStatus currentStatus = musicStatus.PAUSE;

    public int progress = 0;

    // 当前广播剧素材音乐下载状态
    public enum musicDownLoadStatus {
        DOWNLOADING,
        HAS_DOWNLOAD,
        NO_DOWNLOAD
    }

    // 当前广播剧素材音乐播放状态
    public enum musicStatus {
        // 播放中
        PLAYING,

        // 停止
        PAUSE,
    }
}
