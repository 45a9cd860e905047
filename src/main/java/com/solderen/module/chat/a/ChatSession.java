package com.solderen.module.chat.a;

/**
 * EventBus event: a conversation's messages were read.
 */
public class ChatSession {
}
