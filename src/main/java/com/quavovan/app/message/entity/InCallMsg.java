package com.quavovan.app.message.entity;

/**
 * Push base 3, sub 1: an incoming call; no caller reads a field of it.
 */
public class InCallMsg {
}
