/*
 * Carries the changed Account to whoever receives the event; the reference is set once, in the
 * constructor.
 */
package com.quavovan.app.data.entity.event;

import com.quavovan.app.data.db.po.Account;

/**
 * The local account's profile changed.
 */
public class AccountUpdateEvent {

    public final Account account;

    public AccountUpdateEvent(Account account) {
        this.account = account;
    }
}
