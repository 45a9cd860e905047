package com.quavovan.app.data.entity;

/**
 * Data of ApiService.randomChatMessages; no caller reads a field of it.
 */
public class RandomChatMessagesResultEntity {
}
