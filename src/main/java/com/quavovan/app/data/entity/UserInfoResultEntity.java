/*
 * Pairs a user's info with the mercy display data handed alongside it.
 */
package com.quavovan.app.data.entity;

public class UserInfoResultEntity {
    public UserInfoEntity user;
    public MercyShowInfoEntity mercyShow;
}
