package com.quavovan.app.data.entity.live;

/**
 * Data of ApiService.getLivingRooms; no caller reads a field of it.
 */
public class LivingsResultEntity {
}
