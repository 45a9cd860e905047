package com.quavovan.app.event;

import com.quavovan.app.data.entity.UserInfoEntity;

/**
 * The user's profile changed.
 */
public class UpdateAccountEvent {
    public UserInfoEntity userInfoEntity;
}
