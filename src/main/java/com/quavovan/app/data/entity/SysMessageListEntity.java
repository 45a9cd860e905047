package com.quavovan.app.data.entity;

import com.quavovan.app.data.db.po.SysMessage;

/**
 * Data of ApiService.sysMsgList: the system messages that began after the stamp sent, newest
 * first; context is the stamp of the newest.
 */
public class SysMessageListEntity extends BaseListResultEntity<SysMessage> {
}
