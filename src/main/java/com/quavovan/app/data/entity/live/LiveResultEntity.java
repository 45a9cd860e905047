package com.quavovan.app.data.entity.live;

/**
 * Data of ApiService.live, ApiService.liveRecentlyIngLive, ApiService.liveJoin; no caller reads a
 * field of it.
 */
public class LiveResultEntity {
}
