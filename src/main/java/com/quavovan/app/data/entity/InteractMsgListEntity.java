package com.quavovan.app.data.entity;

/**
 * One page of interaction messages of one type.
 */
public class InteractMsgListEntity extends BaseListResultEntity<InteractMsgEntity> {
}
