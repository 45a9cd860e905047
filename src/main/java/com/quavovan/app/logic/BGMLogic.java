/*
 * Fetches the BGM list through addSubscription, so the callback runs on the main thread and
 * failures use BaseLogic's error codes.
 */
package com.quavovan.app.logic;

import android.content.Context;

import com.quavovan.app.data.entity.BGMListResultEntity;

public class BGMLogic extends BaseLogic {

    protected BGMLogic(Context context) {
        super(context);
    }

    public void getBGMList(LogicCallback<BGMListResultEntity> callback) {
        addSubscription(mRestClient.getBGMList(), callback);
    }
}
