package com.quavovan.app.data.entity;

/**
 * Data of ApiService.postListForLandevex, ApiService.postAuditList; no caller reads a field of it.
 */
public class PostListEntity {
}
