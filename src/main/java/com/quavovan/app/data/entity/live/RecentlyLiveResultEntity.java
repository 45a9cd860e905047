package com.quavovan.app.data.entity.live;

/**
 * Data of ApiService.roomRecentlyLive; no caller reads a field of it.
 */
public class RecentlyLiveResultEntity {
}
