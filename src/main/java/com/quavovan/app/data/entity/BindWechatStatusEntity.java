package com.quavovan.app.data.entity;

/**
 * Data of ApiService.accountBindWechatStatus; no caller reads a field of it.
 */
public class BindWechatStatusEntity {
}
