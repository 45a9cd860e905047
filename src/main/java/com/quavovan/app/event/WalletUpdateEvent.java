/*
 * Hands the wallet's new detail to subscribers in a final field that is fixed at construction.
 */
package com.quavovan.app.event;

import com.quavovan.app.data.entity.wallet.WalletDetailEntity;

/**
 * The wallet's balance changed.
 */
public class WalletUpdateEvent {

    public final WalletDetailEntity detail;

    public WalletUpdateEvent(WalletDetailEntity detail) {
        this.detail = detail;
    }
}
