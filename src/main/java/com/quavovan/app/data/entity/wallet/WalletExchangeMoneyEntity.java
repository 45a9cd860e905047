package com.quavovan.app.data.entity.wallet;

/**
 * The coins an exchange took and the money (in fen) it gave.
 */
public class WalletExchangeMoneyEntity {
    public long consumeCoin;
    public long incrMoney;
}
