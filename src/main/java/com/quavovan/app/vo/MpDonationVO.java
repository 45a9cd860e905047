package com.quavovan.app.vo;

/**
 * A donation in private chat: the local user, the sender and the text shown.
 */
public class MpDonationVO {
    public long localUid;
    public long senderUid;
    public String content;
}
