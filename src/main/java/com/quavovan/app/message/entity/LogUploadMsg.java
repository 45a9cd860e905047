package com.quavovan.app.message.entity;

/**
 * Push base 1, sub 10: a request to upload the logs; no caller reads a field of it.
 */
public class LogUploadMsg {
}
