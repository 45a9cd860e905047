package com.quavovan.app.data.entity.wallet;

/**
 * coin: gold coins, worth coin * exchangeRate yuan; money: change in fen.
 */
public class WalletDetailEntity {
    public long coin;
    public double exchangeRate;
    public long money;
    public double mhCoin;
}
