package com.quavovan.app.event;

/**
 * A new account was registered.
 */
public class RegisterEvent {
}
