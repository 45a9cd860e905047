package com.quavovan.app.event;

/**
 * A user logged in.
 */
public class LoginEvent {
}
