package com.quavovan.app.data.entity;

/**
 * Data of ApiService.sysMsgList; no caller reads a field of it.
 */
public class SysMessageListEntity {
}
