package com.quavovan.app.data.entity;

/**
 * Data of ApiService.defaultBgmList; no caller reads a field of it.
 */
public class DefaultBgmListResultEntity {
}
