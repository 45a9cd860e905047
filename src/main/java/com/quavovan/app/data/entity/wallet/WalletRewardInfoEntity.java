package com.quavovan.app.data.entity.wallet;

/**
 * Data of ApiService.walletReceiveRewardByToken; no caller reads a field of it.
 */
public class WalletRewardInfoEntity {
}
