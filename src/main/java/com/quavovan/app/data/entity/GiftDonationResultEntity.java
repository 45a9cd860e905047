/*
 * Wraps one GiftDonationEntity, held in the history field, as a result.
 */
package com.quavovan.app.data.entity;

public class GiftDonationResultEntity {
    public GiftDonationEntity history;

}
