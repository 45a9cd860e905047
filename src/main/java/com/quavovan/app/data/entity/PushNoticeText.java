package com.quavovan.app.data.entity;

/**
 * Data of ApiService.fetchPushNoticeText; no caller reads a field of it.
 */
public class PushNoticeText {
}
