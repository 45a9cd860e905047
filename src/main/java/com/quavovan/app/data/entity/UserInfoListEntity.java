package com.quavovan.app.data.entity;

/**
 * Data of ApiService.searchAll; no caller reads a field of it.
 */
public class UserInfoListEntity {
}
