package com.quavovan.app.message.entity;

/**
 * Push base 1, sub 2: a step of the new-user process; no caller reads a field of it.
 */
public class NewerProcessMsg {
}
