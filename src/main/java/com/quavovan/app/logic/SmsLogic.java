package com.quavovan.app.logic;

import android.content.Context;

import com.quavovan.app.data.entity.EmptyDataEntity;

/**
 * SMS codes for registering and resetting a password.
 */
public class SmsLogic extends BaseLogic {

    public SmsLogic(Context context) {
        super(context);
    }

    /**
     * Has the server send a code to mobile; type tells what the code is for.
     */
    public void sendSms(String mobile, int type, LogicCallback<EmptyDataEntity> callback) {
        addSubscription(mRestClient.sendSms(mobile, type), callback);
    }
}
