package com.quavovan.app.data.entity.live;

/**
 * Data of ApiService.liveRecentComments; no caller reads a field of it.
 */
public class LiveRecentCommentResultEntity {
}
