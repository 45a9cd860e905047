package com.quavovan.app.event;

/**
 * The player's list was cleared.
 */
public class PlayerClearListEvent {
}
