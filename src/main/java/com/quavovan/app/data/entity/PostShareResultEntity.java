package com.quavovan.app.data.entity;

/**
 * Data of ApiService.postShare, ApiService.postShareToFollower; no caller reads a field of it.
 */
public class PostShareResultEntity {
}
