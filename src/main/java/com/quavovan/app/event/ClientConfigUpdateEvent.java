package com.quavovan.app.event;

/**
 * The client config was loaded anew.
 */
public class ClientConfigUpdateEvent {
}
