/*
 * Holds the unread counts for each kind of interaction: follows, likes, comments and system
 * messages.
 */
package com.quavovan.app.data.entity;

public class InteractMessageUnreadCountEntity {
    public int follow;
    public int like;
    public int cmt;
    public int system;
}
