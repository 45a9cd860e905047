package com.quavovan.app.data.entity;

/**
 * Data of ApiService.publishCallInvite; no caller reads a field of it.
 */
public class PublishCallInviteResultEntity {
}
