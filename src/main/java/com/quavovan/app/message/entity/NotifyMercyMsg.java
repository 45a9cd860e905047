package com.quavovan.app.message.entity;

/**
 * Push base 1, sub 5: a mercy notice; no caller reads a field of it.
 */
public class NotifyMercyMsg {
}
