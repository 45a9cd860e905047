package com.quavovan.app.data.entity.live;

/**
 * Data of ApiService.liveOver; no caller reads a field of it.
 */
public class LiveOverResultEntity {
}
