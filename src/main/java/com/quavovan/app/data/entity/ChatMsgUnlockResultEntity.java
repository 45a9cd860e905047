package com.quavovan.app.data.entity;

/**
 * Data of ApiService.messageChatMsgUnlock; no caller reads a field of it.
 */
public class ChatMsgUnlockResultEntity {
}
