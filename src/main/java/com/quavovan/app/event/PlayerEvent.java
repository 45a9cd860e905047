package com.quavovan.app.event;

import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.service.PlayerService;

/**
 * State of the player, posted by PlayerService on each change and progress tick.
 */
public class PlayerEvent {

    public final int playerStatus;
    /** The main post, also while one of its sub posts plays. */
    public final PostEntity post;
    public final PostEntity subPost;
    /** 0..100 */
    public final float progress;
    /** Milliseconds. */
    public final int currentPosition;
    public final boolean isPlaying;
    public final boolean hasNext;
    public final int source;

    public PlayerEvent(int playerStatus, PostEntity post, PostEntity subPost, float progress, int currentPosition,
            boolean isPlaying, boolean hasNext, int source) {
        this.playerStatus = playerStatus;
        this.post = post;
        this.subPost = subPost;
        this.progress = progress;
        this.currentPosition = currentPosition;
        this.isPlaying = isPlaying;
        this.hasNext = hasNext;
        this.source = source;
    }

    public PostEntity getPlayingPost() {
        return post;
    }

    public boolean isLoading() {
        return playerStatus == PlayerService.PLAYER_STATUS_LOADING;
    }

    /** Playing, pause and loading are operations; a progress tick is not. */
    public boolean isOperationStatus() {
        return playerStatus != PlayerService.PLAYER_STATUS_PROGRESS_UPDATE;
    }
}
