package com.quavovan.app.message.entity;

/**
 * Push base 3, sub 2: someone joined a chat; no caller reads a field of it.
 */
public class ChatJoinMsg {
}
