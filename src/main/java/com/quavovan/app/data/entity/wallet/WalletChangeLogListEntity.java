/*
 * One page of wallet history lines, as RestClient.walletChangeLogs answers it.
 */
package com.quavovan.app.data.entity.wallet;

import com.quavovan.app.data.entity.BaseListResultEntity;

public class WalletChangeLogListEntity extends BaseListResultEntity<WalletChangeLogEntity> {
}
