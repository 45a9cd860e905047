package com.quavovan.app.data.entity.landevex;

/**
 * Data of ApiService.getChatSetting; no caller reads a field of it.
 */
public class ChatSettingEntity {
}
