package com.quavovan.app.data.entity;

/**
 * Data of ApiService.getBlackList; no caller reads a field of it.
 */
public class BlackListResultEntity {
}
