package com.quavovan.app.message.entity;

/**
 * Push base 1, sub 14: new posts in the feed; no caller reads a field of it.
 */
public class FeedNewMsg {
}
