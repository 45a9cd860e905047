package com.quavovan.app.data.entity;

/**
 * Answer to a sent chat message: the server's id for it and a tip to show, if any.
 */
public class MessageResultEntity {
    public String msgId;
    public String tips;
}
