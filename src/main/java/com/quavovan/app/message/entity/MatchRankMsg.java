package com.quavovan.app.message.entity;

/**
 * Push base 3, sub 4: a match ranking; no caller reads a field of it.
 */
public class MatchRankMsg {
}
