package com.quavovan.app.data.entity;

/**
 * One gift given: the giver's uid, the gift and how many, and what they are worth.
 */
public class GiftDonationEntity {
    public long uid;
    public String giftName;
    public String giftImgUrl;
    public int num;
    public long worth;
}
