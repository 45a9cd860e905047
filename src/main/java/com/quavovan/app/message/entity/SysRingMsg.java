package com.quavovan.app.message.entity;

/**
 * Push base 1, sub 1: a system notice; no caller reads a field of it.
 */
public class SysRingMsg {
}
