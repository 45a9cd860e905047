/*
 * Carries a public count that stays zero unless the sender assigns it.
 */
package com.quavovan.app.event;

public class RefreshInteractMsgUnreadCountEvent {
    public int count;

    public RefreshInteractMsgUnreadCountEvent() {
    }

}
