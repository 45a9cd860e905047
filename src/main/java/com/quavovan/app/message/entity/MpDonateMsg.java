package com.quavovan.app.message.entity;

/**
 * Push base 1, sub 12: MP given by senderUid. bizType "message" marks a gift given in a private
 * chat.
 */
public class MpDonateMsg {
    public String bizType;
    public long senderUid;
    public String senderNickname;
    public String senderAvatarUrl;
    public long amount;
}
