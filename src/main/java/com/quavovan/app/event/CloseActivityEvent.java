package com.quavovan.app.event;

/**
 * Asks the open screen of class aClass to close.
 */
public class CloseActivityEvent {
    public Class aClass;

    public CloseActivityEvent(Class aClass) {
        this.aClass = aClass;
    }
}
