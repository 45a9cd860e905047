package com.solderen.module.chat.a;

/**
 * EventBus event about a chat voice recording; nothing posts it.
 */
public class ChatRecord {
}
