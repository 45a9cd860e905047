package com.quavovan.app.message.entity;

/**
 * Push base 4, sub 1: an invitation to a live room; no caller reads a field of it.
 */
public class LiveMemberInviteMsg {
}
