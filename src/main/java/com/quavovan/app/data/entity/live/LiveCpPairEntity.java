package com.quavovan.app.data.entity.live;

/**
 * Element of RoomMakePairResultEntity.pairResult; no caller reads a field of it.
 */
public class LiveCpPairEntity {
}
