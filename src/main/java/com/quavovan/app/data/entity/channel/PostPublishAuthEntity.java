package com.quavovan.app.data.entity.channel;

/**
 * Data of ApiService.checkPostPubAuth; no caller reads a field of it.
 */
public class PostPublishAuthEntity {
}
