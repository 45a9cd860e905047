package com.quavovan.app.data.entity;

/**
 * Data of ApiService.topicTags; no caller reads a field of it.
 */
public class StringListResultEntity {
}
