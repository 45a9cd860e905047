package com.quavovan.app.data.entity;

/**
 * Data of ApiService.sysMsgUnreadCount; no caller reads a field of it.
 */
public class SysMessageUnreadCountEntity {
}
