package com.quavovan.app.event;

/**
 * Outcome of a payment.
 */
public class PayCallbackEvent {
    public boolean isPayed;

    public PayCallbackEvent(boolean isPayed) {
        this.isPayed = isPayed;
    }
}
