package com.solderen.module.chat.a;

/**
 * A voice or video call, as PrivateChatPresenter.saveVideoCallEvent stores it: duration is the
 * other user's uid, fileName and filePath their nickname and avatar, type "voice" or "video",
 * width the result (1 ended, 2 refused, else missed), height the call's length in seconds, sent
 * whether the other user called.
 */
public class MediaMessage {
    public long duration;
    public String fileName;
    public String filePath;
    public String type;
    public int width;
    public int height;
    public long position;
    public int state;
    public boolean sent;
}
