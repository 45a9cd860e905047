/*
 * Bundles a room with its subscription config and the relativeIdentity code.
 */
package com.quavovan.app.data.entity.live;

public class RoomResultEntity {
    public RoomEntity room;
    public MqConfigEntity subConfig;
    public int relativeIdentity;
}
