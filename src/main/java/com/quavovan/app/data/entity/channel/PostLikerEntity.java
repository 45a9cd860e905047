package com.quavovan.app.data.entity.channel;

/**
 * Data of ApiService.postLikers; no caller reads a field of it.
 */
public class PostLikerEntity {
}
