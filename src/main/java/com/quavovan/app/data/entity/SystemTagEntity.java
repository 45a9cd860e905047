package com.quavovan.app.data.entity;

/**
 * Data of ApiService.getTagsByUid, ApiService.getAllSysTags; no caller reads a field of it.
 */
public class SystemTagEntity {
}
