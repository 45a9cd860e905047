package com.quavovan.app.message.entity;

import com.quavovan.app.data.entity.GiftDonationEntity;

/**
 * Push base 1, sub 3: a gift given (uid is the giver). bizType "message" marks a gift given in a
 * private chat, to receiverUid.
 */
public class GiftDonateMsg extends GiftDonationEntity {
    public String bizType;
    public long receiverUid;
    public String senderNickname;
    public String senderAvatarUrl;
}
