package com.quavovan.app.data.entity.landevex;

/**
 * Data of ApiService.getUserTopics, ApiService.getGlobalTopics; no caller reads a field of it.
 */
public class TopicListEntity {
}
