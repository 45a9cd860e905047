package com.quavovan.app.data.entity.live;

/**
 * RoomResultEntity.subConfig; no caller reads a field of it.
 */
public class MqConfigEntity {
}
