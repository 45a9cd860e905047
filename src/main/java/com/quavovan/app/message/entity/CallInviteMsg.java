package com.quavovan.app.message.entity;

/**
 * Push base 1, sub 6: a call invitation; no caller reads a field of it.
 */
public class CallInviteMsg {
}
