package com.quavovan.app.data.entity.live;

/**
 * Data of ApiService.liveQuit; no caller reads a field of it.
 */
public class LiveQuitResultEntity {
}
