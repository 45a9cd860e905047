/*
 * Each method passes one call of mRestClient, together with the caller's callback, straight to
 * BaseLogic's addSubscription. No method maps the answer or keeps any state of its own, so the
 * callback gets exactly what that request yields.
 */
package com.quavovan.app.logic;

import android.content.Context;

import com.quavovan.app.data.entity.EmptyDataEntity;
import com.quavovan.app.data.entity.wallet.WalletChangeLogListEntity;
import com.quavovan.app.data.entity.wallet.WalletDetailEntity;
import com.quavovan.app.data.entity.wallet.WalletExchangeMoneyEntity;
import com.quavovan.app.data.entity.wallet.WalletWithdrawInfoEntity;

/**
 * The logged-in user's wallet: balance, history, exchange of coins into money, and withdrawal.
 */
public class WalletLogic extends BaseLogic {

    public WalletLogic(Context context) {
        super(context);
    }

    public void getWalletDetail(LogicCallback<WalletDetailEntity> callback) {
        addSubscription(mRestClient.walletDetail(), callback);
    }

    /**
     * size and context go to walletChangeLogs unchanged, so paging works the way the server
     * defines it.
     */
    public void getChangeLogList(int size, String context, LogicCallback<WalletChangeLogListEntity> callback) {
        addSubscription(mRestClient.walletChangeLogs(size, context), callback);
    }

    /**
     * Takes no amount, so the request carries none and the amount exchanged is not chosen here.
     */
    public void exchangeMoney(LogicCallback<WalletExchangeMoneyEntity> callback) {
        addSubscription(mRestClient.walletExchangeMoney(), callback);
    }

    public void getWithdrawInfo(LogicCallback<WalletWithdrawInfoEntity> callback) {
        addSubscription(mRestClient.walletWithdrawInfo(), callback);
    }

    /**
     * txMoney in fen.
     */
    public void makeWithdraw(long txMoney, String realName, String idNo, LogicCallback<EmptyDataEntity> callback) {
        // txMoney is in fen, a hundredth of a yuan, so a withdrawal of 12.50 yuan is sent as 1250.
        // The real name and ID number go along with the amount.
        addSubscription(mRestClient.walletWithdraw(txMoney, realName, idNo), callback);
    }
}
