package com.quavovan.app.data.entity;

/**
 * Data of ApiService.roomNeedShowCpSignIn; no caller reads a field of it.
 */
public class BooleanResultEntity {
}
