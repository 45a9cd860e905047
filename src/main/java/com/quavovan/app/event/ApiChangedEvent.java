package com.quavovan.app.event;

/**
 * The API environment was switched.
 */
public class ApiChangedEvent {
}
