package com.quavovan.app.message.entity;

/**
 * Push base 1, sub 9: music to download, posted on EventBus; no caller reads a field of it.
 */
public class MusicDownloadMsg {
}
