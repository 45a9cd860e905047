package com.quavovan.app.event;

/**
 * The login screen opened.
 */
public class EnterLoginEvent {
}
