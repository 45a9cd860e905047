package com.quavovan.app.message.entity;

/**
 * Push base 3, sub 3: a chat's status changed; no caller reads a field of it.
 */
public class ChatStatusMsg {
}
