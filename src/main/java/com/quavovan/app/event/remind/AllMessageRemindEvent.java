package com.quavovan.app.event.remind;

/**
 * There are unread system messages: the message tab shows its mark.
 */
public class AllMessageRemindEvent {
}
