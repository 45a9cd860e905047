package com.quavovan.app.event;

/**
 * The player went on by itself to the item at index of its list from source.
 */
public class PlayerAutoNextEvent {
    public int source;
    public int index;

    public PlayerAutoNextEvent(int source, int index) {
        this.source = source;
        this.index = index;
    }
}
