package com.quavovan.app.event;

/**
 * The user logged out.
 */
public class LogoutEvent {
}
