/*
 * Hands the sign-in result to subscribers in a final field that is set once, at construction.
 */
package com.quavovan.app.event;

import com.quavovan.app.data.entity.task.SignInEntity;

/**
 * The daily sign-in succeeded.
 */
public class SignInSuccessEvent {

    public final SignInEntity signInEntity;

    public SignInSuccessEvent(SignInEntity signInEntity) {
        this.signInEntity = signInEntity;
    }
}
