package com.quavovan.app.util;

import android.content.Context;
import android.content.Intent;

import com.quavovan.app.MyApplication;
import com.quavovan.app.data.entity.channel.PostEntity;
import com.quavovan.app.service.PlayerService;

import java.util.ArrayList;
import java.util.List;

/**
 * Commands for PlayerService: each starts the service with the "player_action" extra (and the
 * extras that action reads) that PlayerService.onStartCommand handles.
 */
public class PlayerUtil {

    /**
     * Replaces the queue with the voice posts of the list and plays it from its first item.
     */
    public static void play(List<PostEntity> postList, int source) {
        Intent intent = createIntent(PlayerService.PLAYER_ACTION_PLAY_WITH_LIST);
        intent.putExtra("post_list", new ArrayList<>(postList));
        intent.putExtra("player_source", source);
        intent.putExtra("position", 0);
        start(intent);
    }

    /**
     * Resumes the current post.
     */
    public static void play() {
        start(createIntent(PlayerService.PLAYER_ACTION_CONTINUE));
    }

    public static void pause() {
        start(createIntent(PlayerService.PLAYER_ACTION_PAUSE));
    }

    private static Intent createIntent(int action) {
        Intent intent = new Intent(MyApplication.getContext(), PlayerService.class);
        intent.putExtra("player_action", action);
        return intent;
    }

    private static void start(Intent intent) {
        Context context = MyApplication.getContext();
        context.startService(intent);
    }
}
