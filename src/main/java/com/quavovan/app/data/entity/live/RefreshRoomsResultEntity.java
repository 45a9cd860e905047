package com.quavovan.app.data.entity.live;

/**
 * Data of ApiService.refreshRooms; no caller reads a field of it.
 */
public class RefreshRoomsResultEntity {
}
