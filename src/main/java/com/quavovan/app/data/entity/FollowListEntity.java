package com.quavovan.app.data.entity;

/**
 * One page of the users someone follows, or of their followers.
 */
public class FollowListEntity extends BaseListResultEntity<UserInfoEntity> {
}
