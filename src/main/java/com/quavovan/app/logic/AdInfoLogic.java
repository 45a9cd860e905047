/*
 * Fetches ad info lists by a numeric type code through addSubscription, and each public method
 * fixes the code it sends.
 */
package com.quavovan.app.logic;

import android.content.Context;

import com.quavovan.app.data.entity.AdInfoResultEntity;

public class AdInfoLogic extends BaseLogic {
    public AdInfoLogic(Context context) {
        super(context);
    }

    /**
     * Home sends type 1 with channel 0, the channel variant sends 2 with the given id, and the
     * home-channel variant sends 3 with 0.
     */
    private void adInfoList(int type, long channelId, LogicCallback<AdInfoResultEntity> callback) {
        addSubscription(mRestClient.adInfoList(type, channelId), callback);
    }

    public void adInfoListForHome(LogicCallback<AdInfoResultEntity> callback) {
        adInfoList(1, 0, callback);
    }

    public void adInfoListForChannel(long channelId, LogicCallback<AdInfoResultEntity> callback) {
        adInfoList(2, channelId, callback);
    }

    public void adInfoListForHomeChannel(LogicCallback<AdInfoResultEntity> callback) {
        adInfoList(3, 0, callback);
    }
}
