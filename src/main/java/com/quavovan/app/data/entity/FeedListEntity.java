package com.quavovan.app.data.entity;

/**
 * Data of ApiService.feedList; no caller reads a field of it.
 */
public class FeedListEntity {
}
