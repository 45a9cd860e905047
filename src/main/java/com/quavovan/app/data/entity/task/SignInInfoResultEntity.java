package com.quavovan.app.data.entity.task;

/**
 * Data of ApiService.signInInfo; no caller reads a field of it.
 */
public class SignInInfoResultEntity {
}
