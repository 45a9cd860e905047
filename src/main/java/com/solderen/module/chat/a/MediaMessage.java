package com.solderen.module.chat.a;

/**
 * A voice or video call, as PrivateChatPresenter.saveVideoCallEvent stores it: callType is
 * "voice" or "video", result 1 ended, 2 refused, else missed, seconds the call's length,
 * leftSeconds and fee the time left and fee of the call, incoming whether the other user called.
 */
public class MediaMessage {
    public long otherUid;
    public String otherNickname;
    public String otherAvatarUrl;
    public String callType;
    public int result;
    public int seconds;
    public long leftSeconds;
    public int fee;
    public boolean incoming;
}
