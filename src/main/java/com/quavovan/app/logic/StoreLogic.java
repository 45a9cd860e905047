/*
 * Item store and related spending requests: listing items and the user's item count, buying or
 * extending, activating and deactivating an item, sticking a reply, and donating. Each method
 * forwards its arguments in one line to mRestClient through addSubscription, with the caller's
 * callback.
 */
package com.quavovan.app.logic;

import android.content.Context;

import com.quavovan.app.data.entity.EmptyDataEntity;
import com.quavovan.app.data.entity.ExchangeMHItemResultEntity;
import com.quavovan.app.data.entity.MPItemResultInfoEntity;
import com.quavovan.app.data.repository.ResourceRepository;

public class StoreLogic extends BaseLogic {

    private ResourceRepository mResourceRepository;

    /**
     * Protected like GroupLogic's constructor, so instances come from code in this package such as
     * LogicFactory.getStoreLogic.
     */
    protected StoreLogic(Context context) {
        super(context);
        mResourceRepository = new ResourceRepository();
    }

    public void getMPItems(LogicCallback<MPItemResultInfoEntity> callback) {
        addSubscription(mRestClient.getMPItems(), callback);
    }

    /**
     * 购买或者延期
     */
    public void exchangeMPItem(long itemId, LogicCallback<ExchangeMHItemResultEntity> callback) {
        addSubscription(mRestClient.exchangeMPItem(itemId), callback);
    }

    /**
     * Activation returns the same result type as exchangeMPItem, while deactivation returns an
     * EmptyDataEntity.
     */
    public void activateMPItem(long itemId, LogicCallback<ExchangeMHItemResultEntity> callback) {
        addSubscription(mRestClient.activateMPItem(itemId), callback);
    }

    public void deactivateMPItem(long itemId, LogicCallback<EmptyDataEntity> callback) {
        addSubscription(mRestClient.deactivateMPItem(itemId), callback);
    }

    public void stickReply(long commentId, LogicCallback<EmptyDataEntity> callback) {
        addSubscription(mRestClient.stickReply(commentId), callback);
    }

    public void getUserMHItemsCount(LogicCallback<MPItemResultInfoEntity> callback) {
        addSubscription(mRestClient.getUserMHItemCount(), callback);
    }

    /**
     * fee is a double sent as given; no rounding or range check happens here.
     */
    public void donateMaHuaCoin(double fee, long toUserId, LogicCallback<EmptyDataEntity> callback) {
        addSubscription(mRestClient.donateMP(fee, toUserId), callback);
    }
}
