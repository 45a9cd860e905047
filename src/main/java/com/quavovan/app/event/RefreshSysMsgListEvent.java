package com.quavovan.app.event;

/**
 * The system message list needs loading anew.
 */
public class RefreshSysMsgListEvent {
}
