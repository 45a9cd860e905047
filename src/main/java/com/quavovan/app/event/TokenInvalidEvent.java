package com.quavovan.app.event;

/**
 * The server refused the login token.
 */
public class TokenInvalidEvent {
}
