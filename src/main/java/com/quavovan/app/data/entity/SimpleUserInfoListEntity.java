package com.quavovan.app.data.entity;

/**
 * Data of ApiService.selfOperateUsers; no caller reads a field of it.
 */
public class SimpleUserInfoListEntity {
}
