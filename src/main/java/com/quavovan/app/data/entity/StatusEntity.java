package com.quavovan.app.data.entity;

/**
 * Data of ApiService.deletePostComment, ApiService.unlockWechat; no caller reads a field of it.
 */
public class StatusEntity {
}
