package com.quavovan.app.data.entity;

/**
 * Data of ApiService.isBlack; no caller reads a field of it.
 */
public class BlackStatusResultEntity {
}
