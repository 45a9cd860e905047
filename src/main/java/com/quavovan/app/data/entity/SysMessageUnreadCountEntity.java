package com.quavovan.app.data.entity;

/**
 * Data of ApiService.sysMsgUnreadCount: how many system messages began after the stamp sent.
 */
public class SysMessageUnreadCountEntity {
    public int count;
}
