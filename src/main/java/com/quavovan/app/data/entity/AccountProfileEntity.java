package com.quavovan.app.data.entity;

/**
 * Data of ApiService.getUserProfileInfoByUid; no caller reads a field of it.
 */
public class AccountProfileEntity {
}
