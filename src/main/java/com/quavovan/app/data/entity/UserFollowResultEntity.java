package com.quavovan.app.data.entity;

/**
 * Data of ApiService.addUserFollow, ApiService.cancelUserFollow; no caller reads a field of it.
 */
public class UserFollowResultEntity {
}
