package com.quavovan.app.data.entity;

/**
 * Data of ApiService.getAlbumPhotoByUid; no caller reads a field of it.
 */
public class PersonalAlbumPhotoEntity {
}
